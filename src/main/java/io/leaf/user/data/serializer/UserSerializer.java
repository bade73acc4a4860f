/*
 * DataStore serializer for the protobuf User message, used through its single instance. readFrom
 * parses the stream and reports malformed bytes as CorruptionException, writeTo writes the
 * message's protobuf encoding, and getDefaultValue supplies the empty User used when no data
 * exists.
 */
package io.leaf.user.data.serializer;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import com.google.protobuf.InvalidProtocolBufferException;

import io.leaf.core.user.domain.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class UserSerializer implements Serializer<User> {
    public static final UserSerializer instance = new UserSerializer();

    private UserSerializer() {
    }

    @Override
    public User getDefaultValue() {
        return User.getDefaultInstance();
    }

    /**
     * Throws a checked exception from a method that declares none, as Kotlin callers expect.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable exception) throws E {
        throw (E) exception;
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super User> continuation) {
        Intrinsics.checkNotNullParameter(input, "input");
        try {
            // Parsing runs to completion here and the User is returned directly, which a suspend
            // caller takes as the finished result. The continuation is not used.
            return User.parseFrom(input);
        } catch (InvalidProtocolBufferException exception) {
            // Wrapping keeps the parse error as the cause of the CorruptionException.
            throw UserSerializer.<RuntimeException>rethrow(new CorruptionException("Cannot read proto.", exception));
        }
    }

    @Override
    public Object writeTo(User t, OutputStream output, Continuation<? super Unit> continuation) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(output, "output");
        try {
            t.writeTo(output);
        } catch (IOException exception) {
            throw UserSerializer.<RuntimeException>rethrow(exception);
        }
        return Unit.INSTANCE;
    }
}
