/*
 * Takes back the result of a gallery pick started for a share and passes the picked image's URI to
 * the SDKUtils share method that the request code names.
 */
package com.galnotix.mena;

import android.content.Intent;

import com.ultraunited.axonlib.base.AxonBaseActivity;

/**
 * The game's launcher activity. The engine runs in AxonBaseActivity; this class takes back the
 * images that SDKUtils.PickPictureRequest asked the gallery for, matched by request code.
 */
public class Axon3dNativeActivity extends AxonBaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent stops here, before data.getData() is read; request
        // codes other than these three fall through the switch and do nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case SDKUtils.REQUEST_CODE_TWITTER_SHARE_IMAGE: {
                SDKUtils.ShareImage_Twitter(data.getData());
            } break;
            case SDKUtils.REQUEST_CODE_FACEBOOK_SHARE_IMAGE: {
                SDKUtils.ShareImage_Facebook(data.getData());
            } break;
            case SDKUtils.REQUEST_CODE_KAKAOSTORY_SHARE_IMAGE: {
                SDKUtils.ShareImage_Kakao(data.getData());
            } break;
        }
    }
}
