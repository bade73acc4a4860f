/*
 * OkHttp interceptor that reads every response body as JSON and rewrites error responses into a
 * status-101 response whose message carries the error. A body that cannot be parsed is passed on
 * raw in the message. A notification becomes an ApiException with alert details, and an
 * unsuccessful response becomes an ApiException with error details. Any other response passes
 * through unchanged.
 */
package io.leaf.core.network.interceptor;

import com.google.gson.Gson;

import io.leaf.core.di.support.ErrorMapper;
import io.leaf.core.exception.domain.model.AlertDialogConfig;
import io.leaf.core.exception.domain.model.ApiException;
import io.leaf.core.exception.domain.model.ErrorDetail;
import io.leaf.core.errors.response.ErrorResponse;
import io.leaf.core.errors.response.Notification;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;

public final class ResponseErrorInterceptor implements Interceptor {
    private final Gson gson;
    private final ErrorMapper converter;

    public ResponseErrorInterceptor(Gson gson, ErrorMapper converter) {
        this.gson = gson;
        this.converter = converter;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // peekBody reads a copy, so the original body is left unread for the next consumer.
        String body = response.peekBody(Long.MAX_VALUE).string();

        ErrorResponse baseResponse;
        try {
            baseResponse = gson.fromJson(body, ErrorResponse.class);
        } catch (Throwable e) {
            return errorResponse(response, chain, body);
        }
        // An empty body parses to null: nothing to report, so the response is passed on.
        if (baseResponse == null) {
            return response;
        }
        Notification notification = baseResponse.getNotification();
        // The notification is checked first, so it takes precedence even when the response is also
        // marked unsuccessful.
        if (notification != null) {
            AlertDialogConfig alertDetails = converter.toAlertDetails(notification);
            ApiException exception = new ApiException(alertDetails, null);
            return errorResponse(response, chain, gson.toJson(exception));
        }
        if (!baseResponse.isSuccessful()) {
            ErrorDetail errorInfo = converter.toErrorInfo(baseResponse);
            ApiException exception = new ApiException(null, errorInfo);
            return errorResponse(response, chain, gson.toJson(exception));
        }
        return response;
    }

    // the error payload is carried in the status message
    private Response errorResponse(
            Response response,
            Interceptor.Chain chain,
            String body) {
        // The code, message and protocol are replaced while the headers and body are kept, and the
        // request is set to the one this chain is handling.
        return response.newBuilder()
                .code(101)
                .message(body)
                .protocol(Protocol.HTTP_2)
                .request(chain.request())
                .build();
    }

}
