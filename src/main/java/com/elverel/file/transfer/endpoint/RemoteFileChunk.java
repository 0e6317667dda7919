/*
 * Holds one chunk of a remote file as an Apache Thrift struct: a TransferInfo, the chunk's start
 * offset, the bytes left, the byte count and the raw bytes, and moves it to and from Thrift
 * protocols. The two reference fields count as set when they are non-null. The three primitive
 * fields track being set through bits in one shared byte, which the setters, unsetters, clear, the
 * copy constructor and both readers keep in step. read and write pick a scheme from the protocol.
 * The standard scheme writes tagged fields and checks the required ones after reading; the tuple
 * scheme writes all five values in a fixed order with no tags. Java serialization reuses the same
 * path through a compact protocol.
 */
package com.elverel.file.transfer.endpoint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.annotation.Nullable;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Data from a remote file.
 */
@SuppressWarnings({"unused", "serial", "SuspiciousMethodCalls"})
public class RemoteFileChunk implements TBase<RemoteFileChunk, RemoteFileChunk._Fields>,
        Serializable, Cloneable, Comparable<RemoteFileChunk> {
  // Struct name passed to writeStructBegin by the standard scheme's write.
  private static final TStruct STRUCT_DESC = new TStruct("RemoteFileChunk");

  // Each descriptor pairs a name with its wire type and id; the ids 1 to 5 must match _Fields and
  // the case labels in the standard scheme's read, or a field would be skipped as unknown when
  // read back.
  private static final TField TRANSFER_INFO_FIELD_DESC =
      new TField("transferInfo", TType.STRUCT, (short) 1);
  private static final TField LOCATION_IN_FILE_FIELD_DESC =
      new TField("locationInFile", TType.I64, (short) 2);
  private static final TField BYTES_LEFT_FIELD_DESC =
      new TField("bytesLeft", TType.I64, (short) 3);
  private static final TField BYTES_IN_BUFFER_FIELD_DESC =
      new TField("bytesInBuffer", TType.I32, (short) 4);
  private static final TField DATA_BUFFER_FIELD_DESC =
      new TField("dataBuffer", TType.STRING, (short) 5);

  // The factories are shared, but each getScheme call returns a new scheme object; scheme() picks
  // one for every read and write.
  private static final SchemeFactory STANDARD_SCHEME_FACTORY =
      new RemoteFileChunkStandardSchemeFactory();
  private static final SchemeFactory TUPLE_SCHEME_FACTORY =
      new RemoteFileChunkTupleSchemeFactory();

  // Assigning the public primitive fields directly leaves their isset bits unchanged; the setters
  // update value and bit together.
  public @Nullable TransferInfo transferInfo;
  public long locationInFile; // The starting location in the file for this chunk.
  public long bytesLeft; // How many bytes are left from this chunk to the end of the file.
  public int bytesInBuffer; // How many bytes are in this buffer
  public @Nullable ByteBuffer dataBuffer; // The contents of this chunk

  /**
   * The set of fields this struct contains, along with convenience methods for finding and
   * manipulating them.
   */
  public enum _Fields implements TFieldIdEnum {
    TRANSFER_INFO((short) 1, "transferInfo"),
    LOCATION_IN_FILE((short) 2, "locationInFile"),
    BYTES_LEFT((short) 3, "bytesLeft"),
    BYTES_IN_BUFFER((short) 4, "bytesInBuffer"),
    DATA_BUFFER((short) 5, "dataBuffer");

    /**
     * Filled once by the static block below from every constant's name; findByName reads it.
     */
    private static final Map<String, _Fields> byName = new HashMap<>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static @Nullable _Fields findByThriftId(int fieldId) {
      // Ids map to constants by fixed number, not by ordinal, so an id such as 6 yields null.
      switch (fieldId) {
        case 1: // TRANSFER_INFO
          return TRANSFER_INFO;
        case 2: // LOCATION_IN_FILE
          return LOCATION_IN_FILE;
        case 3: // BYTES_LEFT
          return BYTES_LEFT;
        case 4: // BYTES_IN_BUFFER
          return BYTES_IN_BUFFER;
        case 5: // DATA_BUFFER
          return DATA_BUFFER;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      // For example, findByThriftIdOrThrow(7) throws with the message "Field 7 doesn't exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static @Nullable
    _Fields findByName(String name) {
      // Exact, case-sensitive match: "transferInfo" finds TRANSFER_INFO, while "TransferInfo"
      // gives null.
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __LOCATIONINFILE_ISSET_ID = 0;
  // Bit positions within __isset_bitfield; a byte could hold eight such flags, and only positions
  // 0 to 2 are used.
  private static final int __BYTESLEFT_ISSET_ID = 1;
  private static final int __BYTESINBUFFER_ISSET_ID = 2;
  // One bit per primitive field, because a long or int has no null to mark absence; zero means
  // none is set, as after the no-argument constructor.
  private byte __isset_bitfield = 0;
  @SuppressWarnings("unchecked")
  public static final Map<_Fields, FieldMetaData> metaDataMap;

  static {
    // All five fields are marked REQUIRED, and the dataBuffer entry passes true to mark the string
    // as binary. The EnumMap keeps entries in field order, and the read-only map is registered
    // with FieldMetaData so generic Thrift code can look up this class's fields.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
    tmpMap.put(_Fields.TRANSFER_INFO,
        new FieldMetaData("transferInfo", TFieldRequirementType.REQUIRED,
            new StructMetaData(TType.STRUCT, TransferInfo.class)));
    tmpMap.put(_Fields.LOCATION_IN_FILE,
        new FieldMetaData("locationInFile", TFieldRequirementType.REQUIRED,
            new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.BYTES_LEFT,
        new FieldMetaData("bytesLeft", TFieldRequirementType.REQUIRED,
            new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.BYTES_IN_BUFFER,
        new FieldMetaData("bytesInBuffer", TFieldRequirementType.REQUIRED,
            new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.DATA_BUFFER,
        new FieldMetaData("dataBuffer", TFieldRequirementType.REQUIRED,
            new FieldValueMetaData(TType.STRING, true)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(RemoteFileChunk.class, metaDataMap);
  }

  // Leaves every field unset: both references null and the bitfield zero, so validate fails until
  // transferInfo and dataBuffer are given.
  public RemoteFileChunk() {
  }

  // Marks all three primitives as set. transferInfo is kept as the same reference, while
  // dataBuffer goes through TBaseHelper.copyBinary so the struct holds its own buffer rather than
  // the caller's.
  public RemoteFileChunk(
      TransferInfo transferInfo,
      long locationInFile,
      long bytesLeft,
      int bytesInBuffer,
      ByteBuffer dataBuffer) {
    this();
    this.transferInfo = transferInfo;
    this.locationInFile = locationInFile;
    setLocationInFileIsSet(true);
    this.bytesLeft = bytesLeft;
    setBytesLeftIsSet(true);
    this.bytesInBuffer = bytesInBuffer;
    setBytesInBufferIsSet(true);
    this.dataBuffer = TBaseHelper.copyBinary(dataBuffer);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public RemoteFileChunk(RemoteFileChunk other) {
    // Copying the bitfield first carries over which primitives were set; the primitive values
    // themselves are then copied whether set or not.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetTransferInfo()) {
      // Builds a new TransferInfo through its copy constructor instead of sharing the instance.
      this.transferInfo = new TransferInfo(other.transferInfo);
    }
    this.locationInFile = other.locationInFile;
    this.bytesLeft = other.bytesLeft;
    this.bytesInBuffer = other.bytesInBuffer;
    if (other.isSetDataBuffer()) {
      this.dataBuffer = TBaseHelper.copyBinary(other.dataBuffer);
    }
  }

  public RemoteFileChunk deepCopy() {
    return new RemoteFileChunk(this);
  }

  // Returns the struct to the state left by the no-argument constructor: both references null, all
  // three bits cleared and the primitives zeroed.
  public void clear() {
    this.transferInfo = null;
    setLocationInFileIsSet(false);
    this.locationInFile = 0;
    setBytesLeftIsSet(false);
    this.bytesLeft = 0;
    setBytesInBufferIsSet(false);
    this.bytesInBuffer = 0;
    this.dataBuffer = null;
  }

  public @Nullable TransferInfo getTransferInfo() {
    return this.transferInfo;
  }

  // Setters return this so calls can chain, e.g. new
  // RemoteFileChunk().setLocationInFile(0).setBytesLeft(100).
  public RemoteFileChunk setTransferInfo(@Nullable TransferInfo transferInfo) {
    this.transferInfo = transferInfo;
    return this;
  }

  public void unsetTransferInfo() {
    this.transferInfo = null;
  }

  /**
   * Returns true if field transferInfo is set (has been assigned a value) and false otherwise
   */
  public boolean isSetTransferInfo() {
    return this.transferInfo != null;
  }

  // Passing true does nothing, since a reference field counts as present by being non-null; only
  // false has an effect, by clearing it.
  public void setTransferInfoIsSet(boolean value) {
    if (!value) {
      this.transferInfo = null;
    }
  }

  public long getLocationInFile() {
    return this.locationInFile;
  }

  // Also sets the isset bit, so setting 0 differs from never setting: isSetLocationInFile returns
  // true afterwards.
  public RemoteFileChunk setLocationInFile(long locationInFile) {
    this.locationInFile = locationInFile;
    setLocationInFileIsSet(true);
    return this;
  }

  public void unsetLocationInFile() {
    // Clears only the bit; the stored value stays, so getLocationInFile still returns the old
    // number.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LOCATIONINFILE_ISSET_ID);
  }

  /**
   * Returns true if field locationInFile is set (has been assigned a value) and false otherwise
   */
  public boolean isSetLocationInFile() {
    return EncodingUtils.testBit(__isset_bitfield, __LOCATIONINFILE_ISSET_ID);
  }

  public void setLocationInFileIsSet(boolean value) {
    // EncodingUtils.setBit returns the updated byte instead of changing it in place, so the result
    // has to be stored back.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LOCATIONINFILE_ISSET_ID, value);
  }

  public long getBytesLeft() {
    return this.bytesLeft;
  }

  public RemoteFileChunk setBytesLeft(long bytesLeft) {
    this.bytesLeft = bytesLeft;
    setBytesLeftIsSet(true);
    return this;
  }

  public void unsetBytesLeft() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __BYTESLEFT_ISSET_ID);
  }

  /**
   * Returns true if field bytesLeft is set (has been assigned a value) and false otherwise
   */
  public boolean isSetBytesLeft() {
    return EncodingUtils.testBit(__isset_bitfield, __BYTESLEFT_ISSET_ID);
  }

  public void setBytesLeftIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __BYTESLEFT_ISSET_ID, value);
  }

  public int getBytesInBuffer() {
    return this.bytesInBuffer;
  }

  public RemoteFileChunk setBytesInBuffer(int bytesInBuffer) {
    this.bytesInBuffer = bytesInBuffer;
    setBytesInBufferIsSet(true);
    return this;
  }

  public void unsetBytesInBuffer() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __BYTESINBUFFER_ISSET_ID);
  }

  /**
   * Returns true if field bytesInBuffer is set (has been assigned a value) and false otherwise
   */
  public boolean isSetBytesInBuffer() {
    return EncodingUtils.testBit(__isset_bitfield, __BYTESINBUFFER_ISSET_ID);
  }

  public void setBytesInBufferIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __BYTESINBUFFER_ISSET_ID, value);
  }

  public byte[] getDataBuffer() {
    // Replaces the stored buffer with a right-sized one, so array() yields exactly the chunk bytes
    // rather than a larger backing array; calling this getter therefore changes dataBuffer. The
    // array returned is the backing array of the buffer now stored, so writing into it changes the
    // struct's bytes.
    setDataBuffer(TBaseHelper.rightSize(dataBuffer));
    return dataBuffer == null ? null : dataBuffer.array();
  }

  public ByteBuffer bufferForDataBuffer() {
    // Returns a copy, so the caller can read it or move its position without touching the stored
    // buffer.
    return TBaseHelper.copyBinary(dataBuffer);
  }

  public RemoteFileChunk setDataBuffer(byte dataBuffer[]) {
    // Clones the array before wrapping it, so later writes to the caller's array do not reach the
    // struct; null unsets the field.
    this.dataBuffer = dataBuffer == null ? null : ByteBuffer.wrap(dataBuffer.clone());
    return this;
  }

  public RemoteFileChunk setDataBuffer(@Nullable ByteBuffer dataBuffer) {
    this.dataBuffer = TBaseHelper.copyBinary(dataBuffer);
    return this;
  }

  public void unsetDataBuffer() {
    this.dataBuffer = null;
  }

  /**
   * Returns true if field dataBuffer is set (has been assigned a value) and false otherwise
   */
  public boolean isSetDataBuffer() {
    return this.dataBuffer != null;
  }

  public void setDataBufferIsSet(boolean value) {
    if (!value) {
      this.dataBuffer = null;
    }
  }

  // A null value unsets the field; any other value is cast to the field's type, so a wrong type
  // throws ClassCastException. DATA_BUFFER accepts either a byte[] or a ByteBuffer.
  public void setFieldValue(_Fields field, @Nullable Object value) {
    switch (field) {
      case TRANSFER_INFO:
        if (value == null) {
          unsetTransferInfo();
        } else {
          setTransferInfo((TransferInfo) value);
        }
        break;

      case LOCATION_IN_FILE:
        if (value == null) {
          unsetLocationInFile();
        } else {
          setLocationInFile((Long) value);
        }
        break;

      case BYTES_LEFT:
        if (value == null) {
          unsetBytesLeft();
        } else {
          setBytesLeft((Long) value);
        }
        break;

      case BYTES_IN_BUFFER:
        if (value == null) {
          unsetBytesInBuffer();
        } else {
          setBytesInBuffer((Integer) value);
        }
        break;

      case DATA_BUFFER:
        if (value == null) {
          unsetDataBuffer();
        } else {
          if (value instanceof byte[]) {
            setDataBuffer((byte[]) value);
          } else {
            setDataBuffer((ByteBuffer) value);
          }
        }
        break;

    }
  }

  public @Nullable Object getFieldValue(_Fields field) {
    switch (field) {
      case TRANSFER_INFO:
        return getTransferInfo();

      case LOCATION_IN_FILE:
        // Primitives come back boxed, whatever their isset bits say.
        return getLocationInFile();

      case BYTES_LEFT:
        return getBytesLeft();

      case BYTES_IN_BUFFER:
        return getBytesInBuffer();

      case DATA_BUFFER:
        // Goes through getDataBuffer, so this returns a byte[] and right-sizes the stored buffer
        // as a side effect.
        return getDataBuffer();

    }
    // Reached only if a _Fields constant has no case above; a null field throws
    // NullPointerException at the switch instead.
    throw new IllegalStateException();
  }

  /**
   * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
   */
  public boolean isSet(_Fields field) {
    // Rejects null up front, before the switch would throw NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
      case TRANSFER_INFO:
        return isSetTransferInfo();
      case LOCATION_IN_FILE:
        return isSetLocationInFile();
      case BYTES_LEFT:
        return isSetBytesLeft();
      case BYTES_IN_BUFFER:
        return isSetBytesInBuffer();
      case DATA_BUFFER:
        return isSetDataBuffer();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that instanceof RemoteFileChunk)
      return this.equals((RemoteFileChunk) that);
    return false;
  }

  public boolean equals(RemoteFileChunk that) {
    if (that == null)
      return false;
    if (this == that)
      return true;

    // For the two reference fields, both sides must be present or both absent, and present values
    // compare with their own equals.
    boolean this_present_transferInfo = true && this.isSetTransferInfo();
    boolean that_present_transferInfo = true && that.isSetTransferInfo();
    if (this_present_transferInfo || that_present_transferInfo) {
      if (!(this_present_transferInfo && that_present_transferInfo))
        return false;
      if (!this.transferInfo.equals(that.transferInfo))
        return false;
    }

    // Primitive fields are treated as always present, so their values are compared directly and
    // the isset bits play no part: an unset locationInFile and one set to 0 compare equal here.
    boolean this_present_locationInFile = true;
    boolean that_present_locationInFile = true;
    if (this_present_locationInFile || that_present_locationInFile) {
      if (!(this_present_locationInFile && that_present_locationInFile))
        return false;
      if (this.locationInFile != that.locationInFile)
        return false;
    }

    boolean this_present_bytesLeft = true;
    boolean that_present_bytesLeft = true;
    if (this_present_bytesLeft || that_present_bytesLeft) {
      if (!(this_present_bytesLeft && that_present_bytesLeft))
        return false;
      if (this.bytesLeft != that.bytesLeft)
        return false;
    }

    boolean this_present_bytesInBuffer = true;
    boolean that_present_bytesInBuffer = true;
    if (this_present_bytesInBuffer || that_present_bytesInBuffer) {
      if (!(this_present_bytesInBuffer && that_present_bytesInBuffer))
        return false;
      if (this.bytesInBuffer != that.bytesInBuffer)
        return false;
    }

    boolean this_present_dataBuffer = true && this.isSetDataBuffer();
    boolean that_present_dataBuffer = true && that.isSetDataBuffer();
    if (this_present_dataBuffer || that_present_dataBuffer) {
      if (!(this_present_dataBuffer && that_present_dataBuffer))
        return false;
      // ByteBuffer.equals compares the remaining bytes between position and limit, not the backing
      // arrays.
      if (!this.dataBuffer.equals(that.dataBuffer))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;

    // Each field folds in with multiplier 8191. Reference fields first add a marker, 131071 when
    // set and 524287 when null, so a null field still changes the hash. The primitive fields are
    // always hashed, matching equals.
    hashCode = hashCode * 8191 + ((isSetTransferInfo()) ? 131071 : 524287);
    if (isSetTransferInfo())
      hashCode = hashCode * 8191 + transferInfo.hashCode();

    // TBaseHelper.hashCode folds the 64-bit value into an int.
    hashCode = hashCode * 8191 + TBaseHelper.hashCode(locationInFile);

    hashCode = hashCode * 8191 + TBaseHelper.hashCode(bytesLeft);

    hashCode = hashCode * 8191 + bytesInBuffer;

    hashCode = hashCode * 8191 + ((isSetDataBuffer()) ? 131071 : 524287);
    if (isSetDataBuffer())
      hashCode = hashCode * 8191 + dataBuffer.hashCode();

    return hashCode;
  }

  @Override
  public int compareTo(RemoteFileChunk other) {
    // Objects of different runtime classes, such as a subclass, order by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields compare in id order. For each one, an unset field sorts before a set one because
    // false is less than true, and the values decide only when both are set. Here the primitive
    // fields do go by their isset bits.
    lastComparison = Boolean.valueOf(isSetTransferInfo()).compareTo(other.isSetTransferInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTransferInfo()) {
      lastComparison = TBaseHelper.compareTo(this.transferInfo, other.transferInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLocationInFile()).compareTo(other.isSetLocationInFile());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLocationInFile()) {
      lastComparison = TBaseHelper.compareTo(this.locationInFile, other.locationInFile);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBytesLeft()).compareTo(other.isSetBytesLeft());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBytesLeft()) {
      lastComparison = TBaseHelper.compareTo(this.bytesLeft, other.bytesLeft);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBytesInBuffer()).compareTo(other.isSetBytesInBuffer());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBytesInBuffer()) {
      lastComparison = TBaseHelper.compareTo(this.bytesInBuffer, other.bytesInBuffer);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDataBuffer()).compareTo(other.isSetDataBuffer());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDataBuffer()) {
      lastComparison = TBaseHelper.compareTo(this.dataBuffer, other.dataBuffer);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public @Nullable _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The scheme picked for the protocol does the work; see scheme() at the end.
    scheme(iprot).read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    scheme(oprot).write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("RemoteFileChunk(");
    boolean first = true;

    // first is set to false before each check, so ", " always precedes every field after
    // transferInfo, giving for example RemoteFileChunk(transferInfo:null, locationInFile:0,
    // bytesLeft:0, bytesInBuffer:0, dataBuffer:null).
    sb.append("transferInfo:");
    if (this.transferInfo == null) {
      sb.append("null");
    } else {
      sb.append(this.transferInfo);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("locationInFile:");
    sb.append(this.locationInFile);
    first = false;
    if (!first) sb.append(", ");
    sb.append("bytesLeft:");
    sb.append(this.bytesLeft);
    first = false;
    if (!first) sb.append(", ");
    sb.append("bytesInBuffer:");
    sb.append(this.bytesInBuffer);
    first = false;
    if (!first) sb.append(", ");
    sb.append("dataBuffer:");
    if (this.dataBuffer == null) {
      sb.append("null");
    } else {
      // The bytes are rendered by TBaseHelper.toString rather than ByteBuffer.toString.
      TBaseHelper.toString(this.dataBuffer, sb);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  // Checks only the reference fields and the nested TransferInfo. The three required primitives
  // are checked after reading in the standard scheme, because here their zero defaults cannot be
  // told apart from unset.
  public void validate() throws TException {
    // check for required fields
    if (transferInfo == null) {
      throw new TProtocolException("Required field 'transferInfo' was not present! Struct: " + toString());
    }
    if (dataBuffer == null) {
      throw new TProtocolException("Required field 'dataBuffer' was not present! Struct: " + toString());
    }
    // check for sub-struct validity
    if (transferInfo != null) {
      transferInfo.validate();
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // TCompactProtocol uses the standard scheme, so validate runs first and a chunk without
      // transferInfo or dataBuffer cannot be serialized; any TException comes out wrapped in an
      // IOException.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java deserialization does not run the default constructor, so reset the isset flags here.
      __isset_bitfield = 0;
      // Reading runs the same checks as the standard scheme, so a stream missing a required field
      // fails with an IOException.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class RemoteFileChunkStandardSchemeFactory implements SchemeFactory {
    public RemoteFileChunkStandardScheme getScheme() {
      return new RemoteFileChunkStandardScheme();
    }
  }

  private static class RemoteFileChunkStandardScheme
      extends StandardScheme<RemoteFileChunk> {

    public void read(TProtocol iprot, RemoteFileChunk struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      // Fields are taken in whatever order they arrive until the STOP marker. Each known id is
      // stored only if its wire type matches, and a mismatched type or an unknown id is skipped,
      // so data carrying extra fields still reads.
      while (true) {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        switch (schemeField.id) {
          case 1: // TRANSFER_INFO
            if (schemeField.type == TType.STRUCT) {
              struct.transferInfo = new TransferInfo();
              struct.transferInfo.read(iprot);
              // For a reference field, passing true does nothing; the new non-null value already
              // counts as set.
              struct.setTransferInfoIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // LOCATION_IN_FILE
            if (schemeField.type == TType.I64) {
              struct.locationInFile = iprot.readI64();
              struct.setLocationInFileIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // BYTES_LEFT
            if (schemeField.type == TType.I64) {
              struct.bytesLeft = iprot.readI64();
              struct.setBytesLeftIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // BYTES_IN_BUFFER
            if (schemeField.type == TType.I32) {
              struct.bytesInBuffer = iprot.readI32();
              struct.setBytesInBufferIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // DATA_BUFFER
            if (schemeField.type == TType.STRING) {
              struct.dataBuffer = iprot.readBinary();
              struct.setDataBufferIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Primitive fields can only be shown present by their isset bits, which the cases above set;
      // the checks come after the whole struct is read, so field order on the wire does not
      // matter.
      if (!struct.isSetLocationInFile()) {
        throw new TProtocolException("Required field 'locationInFile' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetBytesLeft()) {
        throw new TProtocolException("Required field 'bytesLeft' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetBytesInBuffer()) {
        throw new TProtocolException("Required field 'bytesInBuffer' was not found in serialized data! Struct: " + toString());
      }
      // Then the reference fields and the nested TransferInfo are checked.
      struct.validate();
    }

    public void write(TProtocol oprot, RemoteFileChunk struct) throws TException {
      // Validating first means a missing transferInfo or dataBuffer throws before anything is
      // written, so both null checks below pass whenever this returns.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.transferInfo != null) {
        oprot.writeFieldBegin(TRANSFER_INFO_FIELD_DESC);
        struct.transferInfo.write(oprot);
        oprot.writeFieldEnd();
      }
      // Primitives are written whatever their isset bits say, so an unset one goes out as its
      // current value, 0 after clear.
      oprot.writeFieldBegin(LOCATION_IN_FILE_FIELD_DESC);
      oprot.writeI64(struct.locationInFile);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(BYTES_LEFT_FIELD_DESC);
      oprot.writeI64(struct.bytesLeft);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(BYTES_IN_BUFFER_FIELD_DESC);
      oprot.writeI32(struct.bytesInBuffer);
      oprot.writeFieldEnd();
      if (struct.dataBuffer != null) {
        oprot.writeFieldBegin(DATA_BUFFER_FIELD_DESC);
        oprot.writeBinary(struct.dataBuffer);
        oprot.writeFieldEnd();
      }
      // The stop marker ends the field list that read loops over.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class RemoteFileChunkTupleSchemeFactory implements SchemeFactory {
    public RemoteFileChunkTupleScheme getScheme() {
      return new RemoteFileChunkTupleScheme();
    }
  }

  private static class RemoteFileChunkTupleScheme
      extends TupleScheme<RemoteFileChunk> {

    public void write(TProtocol prot, RemoteFileChunk struct) throws TException {
      // The cast requires a TTupleProtocol, and throws ClassCastException for any other protocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Values go out in fixed id order with no ids, types or presence bits. This write runs no
      // validate, so a null transferInfo throws NullPointerException here.
      struct.transferInfo.write(oprot);
      oprot.writeI64(struct.locationInFile);
      oprot.writeI64(struct.bytesLeft);
      oprot.writeI32(struct.bytesInBuffer);
      oprot.writeBinary(struct.dataBuffer);
    }

    public void read(TProtocol prot, RemoteFileChunk struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads must follow exactly the order written above, since nothing on the wire marks where a
      // field starts; every field ends up marked as set.
      struct.transferInfo = new TransferInfo();
      struct.transferInfo.read(iprot);
      struct.setTransferInfoIsSet(true);
      struct.locationInFile = iprot.readI64();
      struct.setLocationInFileIsSet(true);
      struct.bytesLeft = iprot.readI64();
      struct.setBytesLeftIsSet(true);
      struct.bytesInBuffer = iprot.readI32();
      struct.setBytesInBufferIsSet(true);
      struct.dataBuffer = iprot.readBinary();
      struct.setDataBufferIsSet(true);
    }

  }

  @SuppressWarnings("unchecked")
  private static <S extends IScheme> S scheme(TProtocol proto) {
    // Compares the protocol's declared scheme class: StandardScheme selects the tagged format, and
    // any other class selects the tuple format. Each call creates a new scheme object.
    return (S) (StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }
}
