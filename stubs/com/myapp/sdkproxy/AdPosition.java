// Stand-in for the sdkproxy host framework's banner position.
package com.myapp.sdkproxy;

public enum AdPosition
{
	TOP, BOTTOM
}
