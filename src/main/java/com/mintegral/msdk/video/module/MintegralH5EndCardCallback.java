/*
 * Implements interface a by capturing an end card view and URL; calling a() opens that URL through
 * the view, while b() does nothing.
 */
package com.mintegral.msdk.video.module;

import com.mintegral.msdk.videocommon.dialog.a;

final class MintegralH5EndCardCallback implements a
{

    final MintegralH5EndCardView endCardView;
    final String url;

    MintegralH5EndCardCallback(MintegralH5EndCardView endCardView, String url)
    {
        this.endCardView = endCardView;
        this.url = url;
    }

    @Override
    public final void a()
    {
        // openUrl is static, so the captured view is passed in explicitly.
        MintegralH5EndCardView.openUrl(endCardView, url);
    }

    @Override
    public final void b()
    {
    }
}
