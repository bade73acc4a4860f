/*
 * Converts server error payloads into display models and fills each missing field from string
 * resources or the configured support link. toErrorInfo handles a plain error response and
 * toAlertDetails handles a notification. Both read their fallback strings through the same
 * Context, so the text comes from the app's current resources.
 */
package io.leaf.core.di.support;

import android.content.Context;

import io.leaf.core.StringIds;
import io.leaf.core.exception.domain.model.AlertDialogConfig;
import io.leaf.core.exception.domain.model.ErrorDetail;
import io.leaf.core.errors.response.ErrorResponse;
import io.leaf.core.errors.response.Notification;

public final class ErrorMapper {
    private final Context context;
    private final String supportLink;

    public ErrorMapper(Context context, String supportLink) {
        this.context = context;
        this.supportLink = supportLink;
    }

    private String getStringRes(int id) {
        return context.getString(id);
    }

    public final ErrorDetail toErrorInfo(ErrorResponse response) {
        Integer errorCode = response.getErrorCode();
        String errorHeader = response.getErrorHeader();
        String errorMsg = response.getErrorMsg();
        // A null error code becomes 0, and a null header or message falls back to the default
        // error strings.
        return new ErrorDetail(
                errorCode != null ? errorCode : 0,
                errorHeader != null ? errorHeader : getStringRes(StringIds.default_error_header),
                errorMsg != null ? errorMsg : getStringRes(StringIds.default_error_message));
    }

    public final AlertDialogConfig toAlertDetails(Notification response) {
        Integer actionType = response.getActionType();
        String header = response.getHeader();
        String message = response.getMessage();
        String button = response.getButton();
        String secondButton = response.getSecondButton();
        String url = response.getUrl();
        // The constructor takes the second button text before the primary button text; a null url
        // falls back to supportLink, and a null action type becomes 0.
        return new AlertDialogConfig(
                actionType != null ? actionType : 0,
                header != null ? header : getStringRes(StringIds.default_error_header),
                message != null ? message : getStringRes(StringIds.default_error_message),
                secondButton != null ? secondButton : getStringRes(StringIds.default_second_button_text),
                button != null ? button : getStringRes(StringIds.default_button_text),
                url != null ? url : supportLink);
    }
}
