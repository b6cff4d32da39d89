// Stand-in for the Facebook SDK's ShareDialog: photos need a picture, links an http(s) address,
// videos a local file; then the Facebook screen answers.
package com.facebook.share.widget;

import android.app.Activity;
import android.net.Uri;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;

public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    public ShareDialog(Activity activity) {
        super(activity, CallbackManagerImpl.SHARE_REQUEST);
    }

    @Override
    protected String validate(ShareContent content) {
        if (content instanceof SharePhotoContent) {
            // No upper count is checked here, unlike the SDK, which refuses more than six photos.
            if (((SharePhotoContent) content).getPhotos().isEmpty()) return "Must specify at least one Photo in SharePhotoContent.";
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                if (photo == null || photo.getBitmap() == null) return "Cannot share a SharePhoto without a Bitmap.";
            }
        } else if (content instanceof ShareLinkContent) {
            Uri url = ((ShareLinkContent) content).getContentUrl();
            if (url == null || !("http".equals(url.getScheme()) || "https".equals(url.getScheme()))) return "Content Url must be an http:// or https:// url";
        } else if (content instanceof ShareVideoContent) {
            ShareVideoContent video = (ShareVideoContent) content;
            if (video.getVideo() == null || video.getVideo().getLocalUrl() == null) return "ShareVideo does not have a LocalUrl specified";
        }
        return null;
    }

    @Override
    protected Sharer.Result result(String id) {
        return new Sharer.Result(id);
    }
}
