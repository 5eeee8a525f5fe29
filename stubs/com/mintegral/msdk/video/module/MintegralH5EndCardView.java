// Stand-in for the Mintegral ad SDK's end card view: only the member the end card callback calls.
package com.mintegral.msdk.video.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MintegralH5EndCardView extends View
{
	public MintegralH5EndCardView(Context context)
	{
		super(context);
	}

	/** Opens url in a browser from the view's context. */
	static void openUrl(MintegralH5EndCardView view, String url)
	{
		view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
