// Stand-in for the Mintegral ad SDK's dialog callback: only the two members the end card implements.
package com.mintegral.msdk.videocommon.dialog;

public interface a
{
	void a();

	void b();
}
