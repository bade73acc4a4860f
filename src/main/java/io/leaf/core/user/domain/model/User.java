package io.leaf.core.user.domain.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class User extends GeneratedMessageLite<User, User.Builder> implements MessageLiteOrBuilder {
	private User() {
		identifierForVendor_ = "";
		checksum_ = "";
	}

	public static final int IDENTIFIERFORVENDOR_FIELD_NUMBER = 1;
	private String identifierForVendor_;

	public String getIdentifierForVendor() {
		return identifierForVendor_;
	}

	public ByteString getIdentifierForVendorBytes() {
		return ByteString.copyFromUtf8(identifierForVendor_);
	}

	private void setIdentifierForVendor(String identifierForVendor) {
		identifierForVendor.getClass();
		identifierForVendor_ = identifierForVendor;
	}

	private void clearIdentifierForVendor() {
		identifierForVendor_ = getDefaultInstance().getIdentifierForVendor();
	}

	private void setIdentifierForVendorBytes(ByteString value) {
		value.getClass();
		checkByteStringIsUtf8(value);
		identifierForVendor_ = value.toStringUtf8();
	}

	public static final int CHECKSUM_FIELD_NUMBER = 2;
	private String checksum_;

	public String getChecksum() {
		return checksum_;
	}

	public ByteString getChecksumBytes() {
		return ByteString.copyFromUtf8(checksum_);
	}

	private void setChecksum(String checksum) {
		checksum.getClass();
		checksum_ = checksum;
	}

	private void clearChecksum() {
		checksum_ = getDefaultInstance().getChecksum();
	}

	private void setChecksumBytes(ByteString value) {
		value.getClass();
		checkByteStringIsUtf8(value);
		checksum_ = value.toStringUtf8();
	}

	public static User parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static User parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static User parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static User parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static User parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static User parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static User parseFrom(InputStream input) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static User parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static User parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static User parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static User parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static User parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		return (Builder) DEFAULT_INSTANCE.createBuilder();
	}

	public static Builder newBuilder(User prototype) {
		return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
	}

	public static final class Builder extends GeneratedMessageLite.Builder<User, Builder> implements MessageLiteOrBuilder {
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		public Builder setIdentifierForVendor(String value) {
			copyOnWrite();
			instance.setIdentifierForVendor(value);
			return this;
		}

		public Builder setChecksum(String value) {
			copyOnWrite();
			instance.setChecksum(value);
			return this;
		}
	}

	@Override
	protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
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
				Parser p = PARSER;
				if (p == null) {
					synchronized (User.class) {
						p = PARSER;
						if (p == null) {
							p = new GeneratedMessageLite.DefaultInstanceBasedParser<User>(DEFAULT_INSTANCE);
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

	private static volatile Parser<User> PARSER;

	public static Parser<User> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
