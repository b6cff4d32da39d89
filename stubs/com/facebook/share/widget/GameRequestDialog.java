// Stand-in for the Facebook SDK's GameRequestDialog: a request needs a message; the Facebook
// screen answers with the request id and the recipients.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    private List<String> recipients;

    public GameRequestDialog(Activity activity) {
        super(activity, CallbackManagerImpl.GAME_REQUEST);
    }

    @Override
    protected String validate(GameRequestContent content) {
        if (content.getMessage() == null || content.getMessage().isEmpty()) return "Message must be specified at GameRequestContent";
        if (content.getData() != null && content.getData().length() > 255) return "Data must be less than 255 characters";
        // Result recipients come from the last validated content (empty if none), where the SDK
        // reads them from the dialog's answer.
        recipients = content.getRecipients() == null ? new ArrayList<String>() : content.getRecipients();
        return null;
    }

    @Override
    protected Result result(String id) {
        return new Result(id, recipients);
    }

    public static final class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
