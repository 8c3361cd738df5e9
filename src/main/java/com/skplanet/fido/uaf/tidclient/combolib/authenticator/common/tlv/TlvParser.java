/*
 * Turns little-endian TLV byte messages for a FIDO UAF authenticator into command and response
 * objects. Each public entry point hands its bytes to the shared TlvReader, checks the first
 * entry's command tag and passes the same ListIterator to one private parser. That parser consumes
 * the following entries, sets one bit per recognised tag in a flag word, and finally compares the
 * flags against a required mask, throwing UafException when a required tag is missing. Helpers
 * that stop early call previous() so the caller sees the entry that ended them. Assertion blobs
 * inside responses are parsed again from their own value bytes.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.tlv;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.AuthCmdTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.AuthenticationAlgorithm;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.CommandTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.PubKeyRepresentationFormat;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.UAFProtocolTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.AbstractCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.AuthenticationAssertion;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.DeregisterCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.GetInfoCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.OpenSettingsCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.RegisterCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.RegistrationAssertion;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.SignCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.UserNameAndKeyHandle;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.AuthCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command.DeregisterCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command.GetInfoCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command.OpenSettingsCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command.RegisterCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command.SignCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.exception.UafException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.codec.tlv.reader.TlvReader;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.codec.tlv.reader.TlvReader.TlvEntry;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.codec.tlv.ByteConverter;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorInfo2;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorSpec;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.DictRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import lombok.SneakyThrows;

public class TlvParser
{
	/**
	 * Little-endian order is given to the reader and used for every ByteBuffer read here, so the
	 * bytes 01 00 in a version slot read as 1, not 256.
	 */
	private static final ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;

	/**
	 * Passed as the first argument of every reader.parse call in this class.
	 */
	private static final int MAX_DEPTH = 4096;

	private TlvReader reader = new TlvReader(byteOrder);

	/**
	 * SneakyThrows lets checked exceptions, such as the UnsupportedEncodingException that the
	 * charset-name String constructor declares, leave these methods without a throws clause.
	 */
	@SneakyThrows
	private RegisterCommand parseRegisterCommand(ListIterator<TlvEntry> listIterator)
  {
    RegisterCommand result = null;
    // Each recognised tag ORs its own bit in here; a repeated tag just overwrites the earlier
    // value and sets the same bit again.
    int tagFlag = 0;
    TlvEntry tlvWrap;
    int tagValue = 0;
    AuthCmdTag tag = null;
    UAFProtocolTag tlvMsgTag = null;

    result = new RegisterCommand();
    // Runs to the end of the iterator, so every entry after the command tag is treated as part of
    // this command.
    while (listIterator.hasNext())
    {
      tlvWrap = listIterator.next();
      tagValue = tlvWrap.getTag();
      tag = AuthCmdTag.toEnumType(tagValue);

      switch (tag)
      {
	      case TAG_AUTHENTICATOR_INDEX:
	      {
	        result.setAuthenticatorIndex(ByteConverter.toShort(tlvWrap.getValue()));
	        tagFlag |= 0x400;
	        break;
	      }
	      case TAG_APPID:
	      {
	        result.setAppId(new String(tlvWrap.getValue(), "UTF-8"));
	        tagFlag |= 0x800;
	        break;
	      }
	      case TAG_USERNAME:
	      {
	        result.setUsername(new String(tlvWrap.getValue(), "UTF-8"));
	        tagFlag |= 0x1000;
	        break;
	      }
	      case TAG_ATTESTATION_TYPE:
	      {
	        result.setAttestationType(ByteConverter.toInt(tlvWrap.getValue()));
	        tagFlag |= 0x2000;
	        break;
	      }
	      case TAG_KEYHANDLE_ACCESS_TOKEN:
	      {
	        result.setKeyHandleAccessToken(tlvWrap.getValue());
	        tagFlag |= 0x4000;
	        break;
	      }
	      case TAG_USERVERIFY_TOKEN:
	      {
	        result.setUserVerifyToken(tlvWrap.getValue());
	        tagFlag |= 0x20000;
	        break;
	      }
	      // Tags outside AuthCmdTag are retried as protocol tags; only the final challenge is
	      // accepted, and anything else throws here, while the sign and deregister parsers skip
	      // unknown tags.
	      default:
	      {
	        tlvMsgTag = UAFProtocolTag.toEnumType(tagValue);
	        if (tlvMsgTag == UAFProtocolTag.TAG_FINAL_CHALLENGE)
	        {
	          result.setFinalChallenge(tlvWrap.getValue());
	          tagFlag |= 4;
	        } else {
	          throw new UafException(
	                  "[Undefined] tag, invalid tag composition in TAG_UAFV1_REGISTER_CMD", 0);
	        }
	      }
      }
    }

    // 0x7404 is 0x4000 | 0x2000 | 0x1000 | 0x400 | 0x4: access token, attestation type, username,
    // authenticator index and final challenge are required, and app ID (0x800) and user verify
    // token (0x20000) are optional. A message without a username lacks 0x1000 and throws.
    if ((tagFlag & 0x7404) != 0x7404)
    {
      throw new UafException(
              "[Command] missing tag, invalid tag composition in TAG_UAFV1_REGISTER_CMD", 0);
    }

    return result;
  }

	@SneakyThrows
	private void readAuthenticationAssertion(ListIterator<TlvReader.TlvEntry> listIterator, AuthenticationAssertion assertion)
	{
    int tagFlag = 0;
    TlvEntry tlvWrap;
    UAFProtocolTag tag = null;

    // Consumes every remaining entry, not only the signed-data children; tags missing from the
    // switch are skipped without setting a bit.
    while (listIterator.hasNext())
    {
      tlvWrap = listIterator.next();
      tag = UAFProtocolTag.toEnumType(tlvWrap.getTag());
      switch (tag)
      {
	      case TAG_AAID:
	      {
	        assertion.setAaid(new String(tlvWrap.getValue()));
	        tagFlag |= 1;
	        break;
	      }
	      case TAG_ASSERTION_INFO:
	      {
	        // Assertion info is read as a 2-byte version, a 1-byte mode and a 2-byte signature
	        // algorithm, 5 bytes in all; a shorter value makes ByteBuffer throw
	        // BufferUnderflowException.
	        ByteBuffer bb = ByteBuffer.wrap(tlvWrap.getValue());
	        bb.order(byteOrder);
	        assertion.setAuthenticatorVersion(ByteConverter.unsignedShort(bb.getShort()));
	        assertion.setAuthenticationMode(ByteConverter.unsignedByte(bb.get()));
	        assertion.setSignatureAlgAndEncoding(AuthenticationAlgorithm.toEnumType(ByteConverter
	                .unsignedShort(bb.getShort())));
	        tagFlag |= 2;
	        break;
	      }
	      case TAG_FINAL_CHALLENGE:
	      {
	        assertion.setFinalChallenge(tlvWrap.getValue());
	        tagFlag |= 4;
	        break;
	      }
	      case TAG_KEYID:
	      {
	        assertion.setKeyID(tlvWrap.getValue());
	        tagFlag |= 8;
	        break;
	      }
	      case TAG_COUNTERS:
	      {
	        // Only the first four bytes are read, as the sign counter.
	        ByteBuffer bb = ByteBuffer.wrap(tlvWrap.getValue());
	        bb.order(byteOrder);
	        assertion.setSignCounter(ByteConverter.unsignedInt(bb.getInt()));
	        tagFlag |= 0x10;
	        break;
	      }
	      case TAG_SIGNATURE:
	      {
	        assertion.setSignature(tlvWrap.getValue());
	        tagFlag |= 0x100;
	        break;
	      }
	      case TAG_AUTHENTICATOR_NONCE:
	      {
	        assertion.setAuthenticatorNonce(tlvWrap.getValue());
	        tagFlag |= 0x40;
	        break;
	      }
	        case TAG_TRANSACTION_CONTENT_HASH:
	        {
	            assertion.setTransactionContentHash(tlvWrap.getValue());
	            tagFlag |= 0x80;
	            break;
	        }
      }
    }

    // 479 is 0x1DF = 0x100 | 0x80 | 0x40 | 0x10 | 0x8 | 0x4 | 0x2 | 0x1, so all eight tags in the
    // switch must appear; dropping the nonce (0x40) leaves 415 and throws.
    if (479 != tagFlag)
    {
      throw new UafException(
              "[AssertionTLVParser] missing auth assertion tag, invalid tag composition in TAG_UAFV1_SIGNED_DATA", 0);
    }
	}

	@SneakyThrows
	private void readRegistrationAssertion(ListIterator<TlvReader.TlvEntry> listIterator, RegistrationAssertion assertion)
	{
		short cntTag = 0;
		int tagFlag = 0;
		TlvEntry tlvWrap;
		UAFProtocolTag tag = null;
		// Reads at most six entries: the postfix increment tests the old count, so the loop ends
		// after the sixth. The KRD must therefore be followed directly by its six fields, and a
		// repeated tag leaves some other bit unset.
		while (listIterator.hasNext() && cntTag++ < 6)
		{
			tlvWrap = listIterator.next();
			tag = UAFProtocolTag.toEnumType(tlvWrap.getTag());

			switch (tag)
			{
				case TAG_AAID:
				{
					assertion.setAaid(new String(tlvWrap.getValue()));
					tagFlag |= 1;
					break;
				}

				case TAG_ASSERTION_INFO:
				{
					// Registration assertion info adds a public key format short after the
					// signature algorithm, making 7 bytes.
					ByteBuffer bb = ByteBuffer.wrap(tlvWrap.getValue());
					bb.order(byteOrder);
					assertion.setAuthenticatorVersion(ByteConverter.unsignedShort(bb.getShort()));
					assertion.setAuthenticationMode(ByteConverter.unsignedByte(bb.get()));
					assertion.setSignatureAlgAndEncoding(AuthenticationAlgorithm.toEnumType(ByteConverter.unsignedShort(bb.getShort())));
					assertion.setPublicKeyAlgAndEncoding(PubKeyRepresentationFormat.toEnumType(ByteConverter.unsignedShort(bb.getShort())));
					tagFlag |= 2;
					break;
				}

				case TAG_FINAL_CHALLENGE:
				{
					assertion.setFinalChallenge(tlvWrap.getValue());
					tagFlag |= 4;
					break;
				}

				case TAG_KEYID:
				{
					assertion.setKeyID(tlvWrap.getValue());
					tagFlag |= 8;
					break;
				}

				case TAG_COUNTERS:
				{
					// Two consecutive little-endian 4-byte counters, signature then registration,
					// so the value needs at least 8 bytes.
					ByteBuffer bb = ByteBuffer.wrap(tlvWrap.getValue());
					bb.order(byteOrder);
					
					assertion.setSignatureCounter(ByteConverter.unsignedInt(bb.getInt()));
					assertion.setRegistrationCounter(ByteConverter.unsignedInt(bb.getInt()));
					tagFlag |= 16;
					break;
				}

				case TAG_PUB_KEY:
				{
					assertion.setPubKey(tlvWrap.getValue());
					tagFlag |= 32;
					break;
				}
			}
		}

		// 63 is 0x3F, one bit for each of the six tags in the switch.
		if (63 != tagFlag)
		{
			throw new UafException(
					"[AssertionTLVParser] missing reg assertion tag, invalid tag composition in TAG_UAFV1_KRD", 0);
		}

	}

	@SneakyThrows
	private SignCommand parseSignCommand(ListIterator<TlvEntry> listIterator)
	{
		SignCommand result = null;
		int tagFlag = 0;
		// Key handle entries are appended in arrival order, and the list is handed over only if
		// non-empty.
		List<byte[]> keyHandle = new ArrayList<byte[]>();
		TlvEntry tlvWrap;
		int tagValue = 0;
		AuthCmdTag tag = null;
		UAFProtocolTag tlvMsgTag = null;
		
		result = new SignCommand();
		while (listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tagValue = tlvWrap.getTag();
			tag = AuthCmdTag.toEnumType(tagValue);
			
			switch (tag)
			{
				case TAG_AUTHENTICATOR_INDEX:
				{
					result.setAuthenticatorIndex(ByteConverter.toShort(tlvWrap.getValue()));
					tagFlag |= 0x400;
					break;
				}
				case TAG_APPID:
				{
					result.setAppId(new String(tlvWrap.getValue(), "UTF-8"));
					tagFlag |= 0x800;
					break;
				}
				case TAG_KEYHANDLE_ACCESS_TOKEN:
				{
					result.setKeyHandleAccessToken(tlvWrap.getValue());
					tagFlag |= 0x4000;
					break;
				}
				case TAG_USERVERIFY_TOKEN:
				{
					result.setUserVerifyToken(tlvWrap.getValue());
					tagFlag |= 0x20000;
					break;
				}
                case TAG_TRANSACTION_CONTENT:
                {
                    result.setTransactionContent(tlvWrap.getValue());
                    tagFlag |= 0x8000;
                    break;
                }
				case TAG_KEYHANDLE:
				{
					keyHandle.add(tlvWrap.getValue());
					tagFlag |= 0x10000;
					break;
				}
				// Apart from the final challenge, unrecognised tags are ignored without error.
				default:
				{
					tlvMsgTag = UAFProtocolTag.toEnumType(tagValue);
					if (tlvMsgTag == UAFProtocolTag.TAG_FINAL_CHALLENGE)
					{
						result.setFinalChallenge(tlvWrap.getValue());
						tagFlag |= 4;
					}
				}
			}
		}
		
		if (keyHandle.size() > 0)
		{
			result.setKeyHandles(keyHandle);
		}
		
		// 0x4c04 is 0x4000 | 0x800 | 0x400 | 0x4: access token, app ID, authenticator index and
		// final challenge; user verify token, transaction content and key handles are optional.
		if ((tagFlag & 0x4c04) != 0x4c04)
		{	
			throw new UafException("[Command] missing tag, invalid tag composition in TAG_UAFV1_SIGN_CMD", 0);
		}
		
		return result;
	}

	@SneakyThrows
	private void readAttestationBasicFull(ListIterator<TlvEntry> listIterator, RegistrationAssertion assertion)
	{
		boolean isDone = false;
		int tagFlag = 0;
		TlvEntry tlvWrap;
		UAFProtocolTag tag = null;

		// Stops at the first entry that is neither a signature nor a certificate, or at the end of
		// the entries.
		while (listIterator.hasNext() && !isDone)
		{
			tlvWrap = listIterator.next();
			tag = UAFProtocolTag.toEnumType(tlvWrap.getTag());

			switch (tag)
			{
				case TAG_SIGNATURE:
				{
					assertion.setSignature(tlvWrap.getValue());
					tagFlag |= 0x100;
					break;
				}
				case TAG_ATTESTATION_CERT:
				{
					// Each certificate entry is appended, so several in a row build up a chain in
					// order.
					assertion.addAttestationCert(tlvWrap.getValue());
					tagFlag |= 0x200;
					break;
				}
				default:
				{
					// Steps back so the loop in parseRegistrationAssertion reads this entry itself
					// instead of losing it.
					listIterator.previous();
					isDone = true;
					break;
				}
			}
		}

		// 768 is 0x300: at least one signature and at least one certificate are required.
		if (768 != tagFlag)
		{
			throw new UafException(
					"[AssertionTLVParser] missing reg assertion tag, invalid tag composition in TAG_ATTESTATION_BASIC_FULL", 0);
		}
	}

  @SneakyThrows
  private RegistrationAssertion parseRegistrationAssertion(byte[] assertion)
  {
    // Parses the assertion's own value bytes with a fresh pass of the reader, independent of the
    // enclosing message.
    ListIterator<TlvEntry> listIterator = reader.parse(MAX_DEPTH, assertion).listIterator();

    RegistrationAssertion regAssertion = new RegistrationAssertion();
    boolean isAttestionPresent = false;
    boolean isKrdPresent = false;
    boolean isDuplicatedAttestation = false;

    TlvEntry tlvWrap;
    UAFProtocolTag tag = null;
    while (listIterator.hasNext())
    {
      tlvWrap = listIterator.next();
      tag = UAFProtocolTag.toEnumType(tlvWrap.getTag());

      switch (tag)
      {
        case TAG_UAFV1_KRD:
        {
          // The six KRD fields are read first; tlvWrap still refers to the KRD entry afterwards,
          // so the raw copy below uses its offset and length.
          readRegistrationAssertion(listIterator, regAssertion);
          isKrdPresent = true;
          // The copy starts four bytes before the value, so the bytes just ahead of the value are
          // kept along with it; a value length of 100 copies 104 bytes.
          int dataSize = 4 + tlvWrap.getLength();
          byte[] originalData = new byte[dataSize];
          System.arraycopy(assertion, (tlvWrap.getValueOffset() - 4), originalData, 0, dataSize);
          regAssertion.setRawKRDData(originalData);

          break;
        }
        // Only the first attestation block is read; a later one just sets the duplicate flag, and
        // its child entries then fall through this switch unmatched.
        case TAG_ATTESTATION_BASIC_FULL:
        {
          if (!isAttestionPresent)
          {
            regAssertion.setAttestationType(UAFProtocolTag.TAG_ATTESTATION_BASIC_FULL);
            readAttestationBasicFull(listIterator, regAssertion);
            isAttestionPresent = true;
          } else
          {
            isDuplicatedAttestation = true;
          }
          break;
        }
        case TAG_ATTESTATION_BASIC_SURROGATE:
        {
          if (!isAttestionPresent)
          {
            regAssertion.setAttestationType(UAFProtocolTag.TAG_ATTESTATION_BASIC_SURROGATE);
            readAttestationBasicSurrogate(listIterator, regAssertion);
            isAttestionPresent = true;
          } else
          {
            isDuplicatedAttestation = true;
          }
          break;
        }
      }
    }
    // Checks run in order: missing KRD, then missing attestation, then duplicate attestation, so a
    // message with several faults reports the first.
    if (!isKrdPresent)
    {
      throw new UafException(
              "[AssertionTLVParser] missing reg assertion tag, key data section", 0);
    }

    if (!isAttestionPresent)
    {
      throw new UafException(
              "[AssertionTLVParser] missing reg assertion tag, attestation section", 0);
    }
    else if (isDuplicatedAttestation)
    {
      throw new UafException(
              "[AssertionTLVParser] missing reg assertion tag, duplicated attestation section", 0);
    }

    return regAssertion;
  }

	@SneakyThrows
	private DeregisterCommand parseDeregisterCommand(ListIterator<TlvEntry> listIterator)
	{
		DeregisterCommand result = null;
    int tagFlag = 0;
		TlvEntry tlvWrap;
		int tagValue = 0;
		AuthCmdTag tag = null;
		UAFProtocolTag tlvMsgTag = null;
		
		result = new DeregisterCommand();
		while (listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tagValue = tlvWrap.getTag();
			tag = AuthCmdTag.toEnumType(tagValue);
			
			switch (tag)
			{
				case TAG_AUTHENTICATOR_INDEX:
				{
					result.setAuthenticatorIndex(ByteConverter.toShort(tlvWrap.getValue()));
					tagFlag |= 0x400;
					break;
				}
				case TAG_APPID:
				{
					result.setAppId(new String(tlvWrap.getValue(), "UTF-8"));
					tagFlag |= 0x800;
					break;
				}
				case TAG_KEYHANDLE_ACCESS_TOKEN:
				{
					result.setKeyHandleAccessToken(tlvWrap.getValue());
					tagFlag |= 0x4000;
					break;
				}
				default:
				{
					tlvMsgTag = UAFProtocolTag.toEnumType(tagValue);
					if (tlvMsgTag == UAFProtocolTag.TAG_KEYID)
					{
						// Unlike the assertion parsers, which keep the key ID as raw bytes, the
						// deregister command decodes it as UTF-8 text.
						result.setKeyId(new String(tlvWrap.getValue(), "UTF-8"));
						tagFlag |= 8;
					}
				}
			}
		}

		// 0x4408 is 0x4000 | 0x400 | 0x8: access token, authenticator index and key ID are
		// required; app ID is optional.
		if ((tagFlag & 0x4408) != 0x4408)
		{
			throw new UafException("[Command] missing tag, invalid tag composition in TAG_UAFV1_DEREGISTER_CMD", 0);
		}
		
		return result;
	}

	@SneakyThrows
	private void readAttestationBasicSurrogate(ListIterator<TlvEntry> listIterator, RegistrationAssertion assertion)
	{
		UAFProtocolTag tag = UAFProtocolTag.TAG_SIGNATURE;
		if (listIterator.hasNext())
		{
			TlvEntry tlvWrap = listIterator.next();
			// Exactly one entry is consumed and must carry the signature tag number; nothing is
			// stepped back, so the next entry goes to the outer loop.
			if (tlvWrap.getTag() == tag.getValue())
			{
				assertion.setSignature(tlvWrap.getValue());
			} else
			{
				throw new UafException(
						"[AssertionTLVParser] missing reg assertion tag, invalid tag composition in TAG_ATTESTATION_BASIC_SURROGATE", 0);
			}
		} else
		{
			throw new UafException("[AssertionTLVParser] missing reg assertion tag, " + tag.name(), 0);
		}
	}

	@SneakyThrows
	private AuthenticationAssertion parseAuthenticationAssertion(byte[] assertion)
	{
    ListIterator<TlvEntry> listIterator = this.reader.parse(MAX_DEPTH, assertion).listIterator();

    AuthenticationAssertion authAssertion = new AuthenticationAssertion();
    boolean isKrdPresent = false;

    TlvEntry tlvWrap;
    UAFProtocolTag tag = null;
    while (listIterator.hasNext())
    {
      tlvWrap = listIterator.next();
      tag = UAFProtocolTag.toEnumType(tlvWrap.getTag());

      switch (tag)
      {
        case TAG_UAFV1_SIGNED_DATA:
        {
          // readAuthenticationAssertion reads every remaining entry, so signed data must be the
          // last block that matters in the assertion.
          readAuthenticationAssertion(listIterator, authAssertion);
          isKrdPresent = true;
          int dataSize = 4 + tlvWrap.getLength();
          byte[] originalData = new byte[dataSize];
          // As with the KRD, the stored raw signed data covers the four bytes before the value
          // plus the value itself.
          System.arraycopy(assertion, (tlvWrap.getValueOffset() - 4), originalData, 0, dataSize);
          authAssertion.setRawSignedData(originalData);

          break;
        }
      }
    }

    if (!isKrdPresent)
    {
      throw new UafException(
              "[AssertionTLVParser] missing auth assertion tag, signed data section", 0);
    }

    return authAssertion;
	}


	@SneakyThrows
	private OpenSettingsCommand parseOpenSettingsCommand(ListIterator<TlvEntry> listIterator)
	{
		OpenSettingsCommand result = null;
		int tagFlag = 0;
		TlvEntry tlvWrap;
		AuthCmdTag tag = null;
		
		result = new OpenSettingsCommand();
		// Only the authenticator index is read; any other tag is skipped without error.
		while (listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tag = AuthCmdTag.toEnumType(tlvWrap.getTag());
			
			switch (tag)
			{
				case TAG_AUTHENTICATOR_INDEX:
				{
					result.setAuthenticatorIndex(ByteConverter.toShort(tlvWrap.getValue()));
					tagFlag |= 0x400;
					break;
				}
			}
		}
	
		if ((tagFlag & 0x400) != 0x400)
		{
			throw new UafException("[Command] missing tag, invalid tag composition in TAG_UAFV1_OPEN_SETTINGS_CMD", 0);
		}
		
		return result;
	}

	@SneakyThrows
	private GetInfoCommandResponse parseGetInfoResponse(ListIterator<TlvEntry> listIterator)
	{
		GetInfoCommandResponse result = null;
		// Status starts as OK, so a response with no status code still has its required tags
		// enforced below.
		int status = AuthenticatorStatus.OK.getCode();
		int flag = 0;
		List<AuthenticatorInfo2> authenticatorInfo = new ArrayList<AuthenticatorInfo2>();
		TlvEntry tlvWrap;
		AuthCmdTag tag = null;
		int tagValue = 0;
		
		result = new GetInfoCommandResponse();
		while (listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tagValue = tlvWrap.getTag();
			tag = AuthCmdTag.toEnumType(tagValue);
			
			switch (tag)
			{
				case TAG_STATUS_CODE:
				{
					status = ByteConverter.toInt(tlvWrap.getValue());
					result.setStatusCode(status);
					flag |= 0x800000;
					break;
				}
				case TAG_API_VERSION:
				{
					result.setApiVersion(ByteConverter.toShort(tlvWrap.getValue()));
					flag |= 0x40000;
					break;
				}
				case TAG_AUTHENTICATOR_INFO:
				{
					// parseAuthenticatorInfo reads up to the next authenticator info entry or the
					// end of the message.
					AuthenticatorInfo2 item = parseAuthenticatorInfo(listIterator);
					authenticatorInfo.add(item);
					// Beyond the info bit itself, one authenticator info sets several bits at
					// once; together with status (0x800000) and API version (0x40000) this makes
					// 0x18c2401.
					flag |= 0x1082401;
					break;
				}
				default:
				{
					throw new UafException("[Undefined] tag, (" + tagValue
							+ ")invalid tag composition in TAG_UAFV1_GETINFO_CMD_RESPONSE", 0);
				}
			}
		}
		
		// The mask is enforced only while the status is OK: a response with a status other than OK
		// and no API version is returned without error.
		if ((flag & 0x18c2401) != 0x18c2401)
		{
			if (AuthenticatorStatus.OK.getCode() == status)
			{
				throw new UafException("[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_GETINFO_CMD_RESPONSE", 0);
			}
		}
		// All info blocks collected in the loop are handed over in the order they appeared.
		if (authenticatorInfo.size() > 0)
		{
			result.setAuthenticatorInfoFromAuthenticatorList(authenticatorInfo);
		}
		
		return result;
	}

	private DictRecord parseDictRecord(byte[] value)
	{
		DictRecord result = null;
		result = new DictRecord(value);
		return result;
	}

	@SneakyThrows
	private RegisterCommandResponse parseRegisterResponse(ListIterator<TlvEntry> listIterator)
	{
		RegisterCommandResponse result = null;
		int status = AuthenticatorStatus.OK.getCode();
		int flag = 0;
		TlvEntry tlvWrap;
		AuthCmdTag tag = null;
		int tagValue = 0;
		
		result = new RegisterCommandResponse();
		while (listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tagValue = tlvWrap.getTag();
			tag = AuthCmdTag.toEnumType(tagValue);
			
			switch (tag)
			{
				case TAG_KEYHANDLE:
				{
					result.setKeyHandle(tlvWrap.getValue());
					flag |= 0x10000;
					break;
				}
				case TAG_STATUS_CODE:
				{
					status = ByteConverter.toInt(tlvWrap.getValue());
					result.setStatusCode(status);
					flag |= 0x800000;
					break;
				}
				case TAG_AUTHENTICATOR_ASSERTION:
				{
					// The assertion is parsed from its own value bytes, and the untouched bytes
					// are stored as well.
					result.setAssertion(parseRegistrationAssertion(tlvWrap.getValue()));
					result.setRawAssertion(tlvWrap.getValue());
					flag |= 0x4000000;
					break;
				}
				default:
				{
					throw new UafException("[Undefined] tag, (" + tagValue
							+ ")invalid tag composition in TAG_UAFV1_REGISTER_CMD_RESPONSE", 0);
				}
			}
		}
		
		// 0x4800000 requires both the status code and the assertion; the key handle is optional,
		// and a status other than OK lifts the check.
		if ((flag & 0x4800000) != 0x4800000)
		{
			if (AuthenticatorStatus.OK.getCode() == status)
			{
				throw new UafException("[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_REGISTER_CMD_RESPONSE", 0);
			}
		}
		return result;
	}
	
	@SneakyThrows
	private SignCommandResponse parseSignResponse(ListIterator<TlvEntry> listIterator)
	{
		SignCommandResponse result = null;
		int status = AuthenticatorStatus.OK.getCode();
		boolean isAlternativeSelection =false;
		int flag = 0;
		TlvEntry tlvWrap;
		AuthCmdTag tag = null;
		int tagValue = 0;
		
		result = new SignCommandResponse();

		while (listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tagValue = tlvWrap.getTag();
			tag = AuthCmdTag.toEnumType(tagValue);
			
			switch (tag)
			{
				case TAG_STATUS_CODE:
				{
					status = ByteConverter.toInt(tlvWrap.getValue());
					result.setStatusCode(status);
					flag |= 0x800000;
					
					// the status code does not count as a selected alternative
					continue;
				}
				case TAG_AUTHENTICATOR_ASSERTION:
				{
					// The assertion and the username-and-key-handle list exclude each other; a
					// second entry of either kind after one of them throws here.
					if (isAlternativeSelection)
					{
						throw new UafException("[AlternativeSelection] tag, " + tagValue
								+ "invalid tag composition in TAG_UAFV1_SIGN_CMD_RESPONSE", 0);
					}
					result.setAssertion(parseAuthenticationAssertion(tlvWrap.getValue()));
					result.setRawAssertion(tlvWrap.getValue());
					flag |= 0x4000000;
					
					break;
				}
				case TAG_USERNAME_AND_KEYHANDLE:
				{
					if (isAlternativeSelection)
					{
						throw new UafException("[AlternativeSelection] tag, " + tagValue
								+ "invalid tag composition in TAG_UAFV1_SIGN_CMD_RESPONSE", 0);
					}
					
					// parseUserNameAndKeyHandles consumes every remaining entry, so no later
					// status code reaches this loop.
					result.setUserNameAndKeyHandles(parseUserNameAndKeyHandles(listIterator));
					flag |= 0x2000000;
					
					break;
				}
				default:
				{	
					throw new UafException("[Undefined] tag, (" + tagValue
							+ ")invalid tag composition in TAG_UAFV1_SIGN_CMD_RESPONSE", 0);
				}
			}
			
			isAlternativeSelection = true;
		}
		
		// Needs the status code plus one of the two alternatives. For entries [status, assertion]
		// the flags are 0x4800000 and the check passes; for [assertion] alone both tests fail, the
		// status is still the default OK, and it throws.
		if (((flag & 0x2800000) != 0x2800000) &&
				((flag & 0x4800000) != 0x4800000))
		{
			if  (AuthenticatorStatus.OK.getCode() == status)
			{
				throw new UafException("[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_SIGN_CMD_RESPONSE", 0);
			}
		}
 
		return result;
	}
	
	@SneakyThrows
	private DeregisterCommandResponse parseDeregisterResponse(ListIterator<TlvEntry> listIterator)
	{
		DeregisterCommandResponse result = null;
		int status = AuthenticatorStatus.OK.getCode();
		int flag = 0;
		TlvEntry tlvWrap;
		AuthCmdTag tag = null;
		int tagValue = 0;
		
		result = new DeregisterCommandResponse();

		while (listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tagValue = tlvWrap.getTag();
			tag = AuthCmdTag.toEnumType(tagValue);
			
			switch (tag)
			{
				case TAG_STATUS_CODE:
				{
					status = ByteConverter.toInt(tlvWrap.getValue());
					result.setStatusCode(status);
					flag |= 0x800000;
					break;
				}
				default:
				{
					throw new UafException("[Undefined] tag, (" + tagValue
							+ ")invalid tag composition in TAG_UAFV1_DEREGISTER_CMD_RESPONSE", 0);
				}
			}
		}
		
		// Because status defaults to OK when absent, a missing status code always throws, so the
		// status code is required.
		if ((flag & 0x800000) != 0x800000)
		{
			if (AuthenticatorStatus.OK.getCode() == status)
			{
				throw new UafException("[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_DEREGISTER_CMD_RESPONSE", 0);
			}
		}
		
		return result;
	}

	@SneakyThrows
	private OpenSettingsCommandResponse parseOpenSettingsResponse(ListIterator<TlvEntry> listIterator)
	{
		OpenSettingsCommandResponse result = null;
		boolean isStatusCode = false;
		TlvEntry tlvWrap;
		AuthCmdTag tag = null;
		int tagValue = 0;
		
		result = new OpenSettingsCommandResponse();
		while (listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tagValue = tlvWrap.getTag();
			tag = AuthCmdTag.toEnumType(tagValue);
			
			switch (tag)
			{
				case TAG_STATUS_CODE:
				{
					result.setStatusCode(ByteConverter.toInt(tlvWrap.getValue()));
					isStatusCode = true;
					break;
				}
				default:
				{
					throw new UafException("[Undefined] tag, (" + tagValue
							+ ")invalid tag composition in TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE", 0);
				}
			}
		}
		
		// Here the status code is required whatever its value.
		if (!isStatusCode)
		{
			throw new UafException("[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE", 0);
		}
		
		return result;
	}

	/**
	 * Reads entries into one authenticator info until the next authenticator info tag, which is
	 * left for the caller, or the end of the message. Only the listed tags and the AAID are
	 * accepted; any other tag throws.
	 */
	@SneakyThrows
	private AuthenticatorInfo2 parseAuthenticatorInfo(ListIterator<TlvEntry> listIterator)
	{
		AuthenticatorInfo2 result = null; 
		List<DictRecord> dictRecord = new ArrayList<DictRecord>();
		List<String> cred_index = new ArrayList<String>();
		List<Integer> blocked_dd_type = new ArrayList<Integer>(); 
		TlvEntry tlvWrap = null;
		AuthCmdTag tag = null;
		
		result = new AuthenticatorInfo2();
		while (listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tag = AuthCmdTag.toEnumType(tlvWrap.getTag());
			// Another info tag ends this block; stepping back lets parseGetInfoResponse start the
			// next one.
			if (tag == AuthCmdTag.TAG_AUTHENTICATOR_INFO)
			{
				listIterator.previous();
				break;
			}

			// cases are AuthCmdTag ordinal values
			switch (tag.ordinal())
			{
				case 11:
				{
					dictRecord.add(parseDictRecord(tlvWrap.getValue()));
					break;
				}
				case 7:
				{
					blocked_dd_type.add(ByteConverter.toInt(tlvWrap.getValue()));
					break;
				}
				case 9:
				{
					result.setMetadata(new AuthenticatorSpec(tlvWrap.getValue()));
					break;
				}
				case 12:
				{
					result.setTcDisplayContentType(new String(tlvWrap.getValue(), "UTF-8"));
					break;
				}
				case 18:
				{
					cred_index.add(new String(tlvWrap.getValue(), "UTF-8"));
					break;
				}
				case 13:
				{
					// The int is narrowed to short, so a value of 0x10001 becomes 1.
					result.setAuthenticatorIndex((short) ByteConverter.toInt(tlvWrap.getValue()));
					break;
				}
				case 10:
				{
					result.setAssertionScheme(new String(tlvWrap.getValue(), "UTF-8"));
					break;
				}
				default:
					if (tlvWrap.getTag() != UAFProtocolTag.TAG_AAID.getValue())
					{
						throw new UafException("[Undefined] tag, (" + tlvWrap.getTag()
								+ ")invalid tag composition in TAG_AUTHENTICATOR_INFO", 0);
					}
					result.setAaid(new String(tlvWrap.getValue(), "UTF-8"));
					break;
			}
		}
		
		// The three list fields are set only when non-empty; the other fields take the last value
		// seen when a tag repeats.
		if (dictRecord.size() > 0)
		{
			result.setTcDisplayPngCharacteristics(dictRecord);
		}
		if (blocked_dd_type.size() > 0)
		{
			result.setAttestationTypes(blocked_dd_type);
		}
		if (cred_index.size() > 0)
		{
			result.setSupportedExtensionIDs(cred_index);
		}

		return result;
	}
	
	@SneakyThrows
	private List<UserNameAndKeyHandle> parseUserNameAndKeyHandles(ListIterator<TlvEntry> listIterator)
	{
		List<UserNameAndKeyHandle> result = new ArrayList<UserNameAndKeyHandle>();
		TlvEntry tlvWrap;
		AuthCmdTag tag = null;
		int cnt = 0;
		
		while(listIterator.hasNext())
		{
			tlvWrap = listIterator.next();
			tag = AuthCmdTag.toEnumType(tlvWrap.getTag());
			// A new holder is opened on every even count, so entries 0 and 1 fill the first pair
			// and entries 2 and 3 the second.
			if (cnt % 2 == 0)
			{
				result.add(new UserNameAndKeyHandle());
			}
			switch (tag)
			{
				case TAG_USERNAME:
				{
					// Order inside a pair is not checked; two usernames in a row both go to the
					// same holder, the second overwriting the first.
					result.get(result.size()-1).setUsername(tlvWrap.getValue());
					break;
				}
				case TAG_KEYHANDLE:
				{
					result.get(result.size()-1).setKeyHandle(tlvWrap.getValue());
					break;
				}
				default:
				{
					throw new UafException("[Undefined] tag, (" + tlvWrap.getTag() + ")invalid tag composition in TAG_USERNAME_AND_KEYHANDLE", 0);
				}
			}
			cnt++;
		}
		
		return result;
	}

	@SneakyThrows
	public AuthCommand parseAuthCommand(byte[] authCmdMsg)
  {
    AuthCommand result = null;
    // Each call parses its own message bytes; the iterator is then shared by whichever command
    // parser is chosen.
    ListIterator<TlvEntry> listIterator = reader.parse(MAX_DEPTH, authCmdMsg).listIterator();

    TlvEntry tlvWrap = null;

    if (listIterator.hasNext())
    {
      tlvWrap = listIterator.next();
      CommandTag.isCommandTag(tlvWrap.getTag());
    }

    CommandTag commandTag = CommandTag.toEnumType(tlvWrap.getTag());

    // A GetInfo command reads no further entries; every other branch consumes the rest of the
    // iterator.
    switch (commandTag)
    {
      case TAG_UAFV1_GETINFO_CMD:
      {
        result = new GetInfoCommand();
        break;
      }
      case TAG_UAFV1_REGISTER_CMD:
      {
        result = parseRegisterCommand(listIterator);
        break;
      }
      case TAG_UAFV1_SIGN_CMD:
      {
        result = parseSignCommand(listIterator);
        break;
      }
      case TAG_UAFV1_DEREGISTER_CMD:
      {
        result = parseDeregisterCommand(listIterator);
        break;
      }
      case TAG_UAFV1_OPEN_SETTINGS_CMD:
      {
        result = parseOpenSettingsCommand(listIterator);
        break;
      }
      default:
      {
        throw new UafException("[Undefined] tag, invalid tag composition in AUTH CMD", 0);
      }
    }

    return result;
  }
	
	@SneakyThrows
	public AbstractCommandResponse parseCommandResponse(byte[] authCmdRespMsg)
  {
    AbstractCommandResponse result = null;
    // The first entry selects the response parser, which reads the remaining entries from the same
    // iterator.
    ListIterator<TlvEntry> listIterator = reader.parse(MAX_DEPTH, authCmdRespMsg).listIterator();

    TlvEntry tlvWrap = null;

    if (listIterator.hasNext())
    {
      tlvWrap = listIterator.next();
      CommandTag.isCommandResponseTag(tlvWrap.getTag());
    }

    CommandTag commandTag = CommandTag.toEnumType(tlvWrap.getTag());

    // Every response parser except GetInfo throws on any tag it does not know, so stray entries
    // fail here.
    switch (commandTag)
    {
      case TAG_UAFV1_GETINFO_CMD_RESPONSE:
      {
        result = parseGetInfoResponse(listIterator);
        break;
      }
      case TAG_UAFV1_REGISTER_CMD_RESPONSE:
      {
        result = parseRegisterResponse(listIterator);
        break;
      }
      case TAG_UAFV1_SIGN_CMD_RESPONSE:
      {
        result = parseSignResponse(listIterator);
        break;
      }
      case TAG_UAFV1_DEREGISTER_CMD_RESPONSE:
      {
        result = parseDeregisterResponse(listIterator);
        break;
      }
      case TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE:
      {
        result = parseOpenSettingsResponse(listIterator);
        break;
      }
      default:
      {
        throw new UafException("[Undefined] tag, invalid tag composition in AUTH CMD RESP", 0);
      }
    }

    return result;
  }
}
