package io.leaf.user.data.serializer;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import com.google.protobuf.InvalidProtocolBufferException;

import io.leaf.core.user.domain.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

/**
 * DataStore serializer for the User proto. It keeps no state, so the one shared instance serves
 * every caller.
 */
public final class UserSerializer implements Serializer<User> {
    public static final UserSerializer instance = new UserSerializer();

    private UserSerializer() {
    }

    @Override
    public User readFrom(InputStream input) throws CorruptionException {
        Intrinsics.checkNotNullParameter(input, "input");
        try {
            User userParseFrom = User.parseFrom(input);
            Intrinsics.checkNotNullExpressionValue(userParseFrom, "User.parseFrom(input)");
            return userParseFrom;
        } catch (InvalidProtocolBufferException exception) {
            // Wrapping parse failures in CorruptionException lets DataStore treat the stored data
            // as corrupt instead of as a generic I/O failure.
            throw new CorruptionException("Cannot read proto.", exception);
        }
    }

    @Override
    public void writeTo(User t, OutputStream output) throws IOException {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(output, "output");
        t.writeTo(output);
    }
}
