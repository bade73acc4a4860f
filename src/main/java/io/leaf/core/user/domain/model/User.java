package io.leaf.core.user.domain.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.d0;
import com.google.protobuf.g1;
import com.google.protobuf.i_2;
import com.google.protobuf.j_2;
import com.google.protobuf.r;
import com.google.protobuf.u0;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class User extends GeneratedMessageLite<User, User.Builder> implements u0 {
	private User() {
		identifierForVendor_ = "";
		checksum_ = "";
	}

	public static final int IDENTIFIERFORVENDOR_FIELD_NUMBER = 1;
	private String identifierForVendor_;

	public String getIdentifierForVendor() {
		return identifierForVendor_;
	}

	public i_2 getIdentifierForVendorBytes() {
		return i_2.t(identifierForVendor_);
	}

	private void setIdentifierForVendor(String identifierForVendor) {
		identifierForVendor.getClass();
		identifierForVendor_ = identifierForVendor;
	}

	private void clearIdentifierForVendor() {
		identifierForVendor_ = getDefaultInstance().getIdentifierForVendor();
	}

	private void setIdentifierForVendorBytes(i_2 value) {
		value.getClass();
		com.google.protobuf.a.checkByteStringIsUtf8(value);
		identifierForVendor_ = value.S();
	}

	public static final int CHECKSUM_FIELD_NUMBER = 2;
	private String checksum_;

	public String getChecksum() {
		return checksum_;
	}

	public i_2 getChecksumBytes() {
		return i_2.t(checksum_);
	}

	private void setChecksum(String checksum) {
		checksum.getClass();
		checksum_ = checksum;
	}

	private void clearChecksum() {
		checksum_ = getDefaultInstance().getChecksum();
	}

	private void setChecksumBytes(i_2 value) {
		value.getClass();
		com.google.protobuf.a.checkByteStringIsUtf8(value);
		checksum_ = value.S();
	}

	public static User parseFrom(ByteBuffer data) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static User parseFrom(ByteBuffer data, r extensionRegistry) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static User parseFrom(i_2 data) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static User parseFrom(i_2 data, r extensionRegistry) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static User parseFrom(byte[] data) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static User parseFrom(byte[] data, r extensionRegistry) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static User parseFrom(InputStream input) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static User parseFrom(InputStream input, r extensionRegistry) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static User parseDelimitedFrom(InputStream input) throws d0 {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static User parseDelimitedFrom(InputStream input, r extensionRegistry) throws d0 {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static User parseFrom(j_2 input) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static User parseFrom(j_2 input, r extensionRegistry) {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		return (Builder) DEFAULT_INSTANCE.createBuilder();
	}

	public static Builder newBuilder(User prototype) {
		return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
	}

	public static final class Builder extends b<User, Builder> implements u0 {
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		public Builder setIdentifierForVendor2(String value) {
			t();
			((User) i).setIdentifierForVendor(value);
			return this;
		}

		public Builder setChecksum2(String value) {
			t();
			((User) i).setChecksum(value);
			return this;
		}
	}

	@Override
	protected final Object dynamicMethod(f_2 method, Object arg0, Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE:
				return new User();
			case NEW_BUILDER:
				return new Builder();
			case BUILD_MESSAGE_INFO: {
				Object[] objects = new Object[]{
						"identifierForVendor_",
						"checksum_",
				};

				return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
						"\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", objects);
			}
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER: {
				g1 p = PARSER;
				if (p == null) {
					synchronized (User.class) {
						p = PARSER;
						if (p == null) {
							p = new GeneratedMessageLite.c(DEFAULT_INSTANCE);
							PARSER = p;
						}
					}
				}
				return p;
			}
			case GET_MEMOIZED_IS_INITIALIZED:
				return (byte) 1;
			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
		}
		throw new UnsupportedOperationException();
	}

	private static final User DEFAULT_INSTANCE;

	static {
		User defaultInstance = new User();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(User.class, defaultInstance);
	}

	public static User getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile g1<User> PARSER;

	public static g1<User> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
