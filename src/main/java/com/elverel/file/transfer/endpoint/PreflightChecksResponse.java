/*
 * Holds the outcome of a run of preflight checks as an Apache Thrift struct: a count of checks
 * run, sets of failed and warned check names, and three maps from a string key to lists of message
 * strings. Callers fill it through the constructors, the chained setters or the addTo/putTo
 * helpers. A collection field counts as present when its reference is non-null, and the primitive
 * count is tracked by a bit in __isset_bitfield. read and write hand the object to one of two
 * nested schemes chosen per protocol, and equals, hashCode, compareTo and toString walk the same
 * six fields in field-id order.
 */
package com.elverel.file.transfer.endpoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

@SuppressWarnings({"cast", "serial", "unchecked", "unused"})
public class PreflightChecksResponse implements org.apache.thrift.TBase<PreflightChecksResponse, PreflightChecksResponse._Fields>, java.io.Serializable, Cloneable, Comparable<PreflightChecksResponse> {
  // Struct descriptor that the standard scheme passes to writeStructBegin before any field is
  // written.
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("PreflightChecksResponse");

  // Each descriptor pairs a field name, its wire type and its numeric id. The id must agree with
  // the matching _Fields constant and with the case labels in the standard scheme's read switch,
  // or a peer's data would be skipped or sent to the wrong field.
  private static final org.apache.thrift.protocol.TField CHECKS_RUN_FIELD_DESC = new org.apache.thrift.protocol.TField("checksRun", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final org.apache.thrift.protocol.TField CHECKS_FAILED_FIELD_DESC = new org.apache.thrift.protocol.TField("checksFailed", org.apache.thrift.protocol.TType.SET, (short)2);
  private static final org.apache.thrift.protocol.TField CHECKS_WARNED_FIELD_DESC = new org.apache.thrift.protocol.TField("checksWarned", org.apache.thrift.protocol.TType.SET, (short)3);
  private static final org.apache.thrift.protocol.TField SUCCESS_MESSAGES_FIELD_DESC = new org.apache.thrift.protocol.TField("successMessages", org.apache.thrift.protocol.TType.MAP, (short)4);
  private static final org.apache.thrift.protocol.TField ERROR_MESSAGES_FIELD_DESC = new org.apache.thrift.protocol.TField("errorMessages", org.apache.thrift.protocol.TType.MAP, (short)5);
  private static final org.apache.thrift.protocol.TField ERROR_ROLLUP_MESSAGES_FIELD_DESC = new org.apache.thrift.protocol.TField("errorRollupMessages", org.apache.thrift.protocol.TType.MAP, (short)6);

  // Both factories live for the life of the class; scheme() picks one per protocol on every read
  // or write call.
  private static final org.apache.thrift.scheme.SchemeFactory STANDARD_SCHEME_FACTORY = new PreflightChecksResponseStandardSchemeFactory();
  private static final org.apache.thrift.scheme.SchemeFactory TUPLE_SCHEME_FACTORY = new PreflightChecksResponseTupleSchemeFactory();

  // A primitive cannot be null, so whether this count was ever assigned is recorded in bit
  // __CHECKSRUN_ISSET_ID of __isset_bitfield rather than in the value itself.
  public int checksRun;
  // For this and the four collection fields below, null means unset; the isSet methods, both write
  // paths, equals, hashCode and compareTo all test presence by this null check.
  public @org.apache.thrift.annotation.Nullable Set<String> checksFailed;
  public @org.apache.thrift.annotation.Nullable Set<String> checksWarned;
  // Maps a string key to an ordered list of message strings; a key can carry any number of
  // messages, including none.
  public @org.apache.thrift.annotation.Nullable Map<String,List<String>> successMessages;
  public @org.apache.thrift.annotation.Nullable Map<String,List<String>> errorMessages;
  public @org.apache.thrift.annotation.Nullable Map<String,List<String>> errorRollupMessages;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    CHECKS_RUN((short)1, "checksRun"),
    CHECKS_FAILED((short)2, "checksFailed"),
    CHECKS_WARNED((short)3, "checksWarned"),
    SUCCESS_MESSAGES((short)4, "successMessages"),
    ERROR_MESSAGES((short)5, "errorMessages"),
    ERROR_ROLLUP_MESSAGES((short)6, "errorRollupMessages");

    /**
     * Name-to-constant index used by findByName; it is filled once in the static block below and
     * never changed afterwards.
     */
    private static final java.util.Map<String, _Fields> byName = new java.util.HashMap<String, _Fields>();

    static {
      // Registers each constant under its wire field name, so findByName("checksFailed") yields
      // CHECKS_FAILED; the lookup is an exact, case-sensitive HashMap match.
      for (_Fields field : java.util.EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    @org.apache.thrift.annotation.Nullable
    public static _Fields findByThriftId(int fieldId) {
      // Only ids 1 through 6 map to a constant; any other id, including 0 or a negative value,
      // returns null rather than throwing.
      switch(fieldId) {
        case 1: // CHECKS_RUN
          return CHECKS_RUN;
        case 2: // CHECKS_FAILED
          return CHECKS_FAILED;
        case 3: // CHECKS_WARNED
          return CHECKS_WARNED;
        case 4: // SUCCESS_MESSAGES
          return SUCCESS_MESSAGES;
        case 5: // ERROR_MESSAGES
          return ERROR_MESSAGES;
        case 6: // ERROR_ROLLUP_MESSAGES
          return ERROR_ROLLUP_MESSAGES;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      // Turns the null result of findByThriftId into an IllegalArgumentException that names the
      // id, for example "Field 9 doesn't exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    @org.apache.thrift.annotation.Nullable
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    /**
     * The Thrift field id, which matches the id in the corresponding TField descriptor and the bit
     * order used by the tuple scheme minus one.
     */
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
  private static final int __CHECKSRUN_ISSET_ID = 0;
  // Only bit 0 is in use, for checksRun; the collection fields need no bits because null already
  // marks them as unset.
  private byte __isset_bitfield = 0;
  public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap keyed by _Fields, so iterating the metadata follows the constants' declaration
    // order, which is field-id order. Every field is marked DEFAULT, meaning none is required.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.CHECKS_RUN, new org.apache.thrift.meta_data.FieldMetaData("checksRun", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.CHECKS_FAILED, new org.apache.thrift.meta_data.FieldMetaData("checksFailed", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.SetMetaData(org.apache.thrift.protocol.TType.SET, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.CHECKS_WARNED, new org.apache.thrift.meta_data.FieldMetaData("checksWarned", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.SetMetaData(org.apache.thrift.protocol.TType.SET, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.SUCCESS_MESSAGES, new org.apache.thrift.meta_data.FieldMetaData("successMessages", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.MapMetaData(org.apache.thrift.protocol.TType.MAP, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING), 
            new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)))));
    tmpMap.put(_Fields.ERROR_MESSAGES, new org.apache.thrift.meta_data.FieldMetaData("errorMessages", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.MapMetaData(org.apache.thrift.protocol.TType.MAP, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING), 
            new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)))));
    tmpMap.put(_Fields.ERROR_ROLLUP_MESSAGES, new org.apache.thrift.meta_data.FieldMetaData("errorRollupMessages", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.MapMetaData(org.apache.thrift.protocol.TType.MAP, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING), 
            new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)))));
    // Wrapped as unmodifiable before publishing, so callers reading metaDataMap cannot add or
    // replace field descriptions.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the metadata with the Thrift library under this class, so library code can look up
    // field descriptions by class without holding an instance.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(PreflightChecksResponse.class, metaDataMap);
  }

  // Leaves every field unset: checksRun is 0 with its isset bit clear and each collection
  // reference is null.
  public PreflightChecksResponse() {
  }

  // Sets all six fields at once; any collection passed as null stays unset, while checksRun is
  // always marked as set even when the value given is 0.
  public PreflightChecksResponse(
    int checksRun,
    Set<String> checksFailed,
    Set<String> checksWarned,
    Map<String,List<String>> successMessages,
    Map<String,List<String>> errorMessages,
    Map<String,List<String>> errorRollupMessages)
  {
    // Runs the no-argument constructor first so the fields start from their unset defaults before
    // the assignments below.
    this();
    this.checksRun = checksRun;
    setChecksRunIsSet(true);
    // The collections are stored by reference, so later changes the caller makes to these sets and
    // maps show through this object.
    this.checksFailed = checksFailed;
    this.checksWarned = checksWarned;
    this.successMessages = successMessages;
    this.errorMessages = errorMessages;
    this.errorRollupMessages = errorRollupMessages;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public PreflightChecksResponse(PreflightChecksResponse other) {
    // Copying the whole bitfield carries over whether checksRun was set, not just its value.
    __isset_bitfield = other.__isset_bitfield;
    this.checksRun = other.checksRun;
    if (other.isSetChecksFailed()) {
      // A new HashSet detaches this copy from the other set's membership; the String elements
      // themselves are shared, which is harmless because Strings are immutable.
      Set<String> __this__checksFailed = new HashSet<String>(other.checksFailed);
      this.checksFailed = __this__checksFailed;
    }
    if (other.isSetChecksWarned()) {
      Set<String> __this__checksWarned = new HashSet<String>(other.checksWarned);
      this.checksWarned = __this__checksWarned;
    }
    if (other.isSetSuccessMessages()) {
      // Rebuilds the map entry by entry so that each message list is a fresh ArrayList; adding a
      // message to a list in the copy leaves the original's list untouched. Every list value must
      // be non-null, since the ArrayList copy constructor rejects null.
      Map<String,List<String>> __this__successMessages = new HashMap<String,List<String>>(other.successMessages.size());
      for (Map.Entry<String, List<String>> other_element : other.successMessages.entrySet()) {

        String other_element_key = other_element.getKey();
        List<String> other_element_value = other_element.getValue();

        String __this__successMessages_copy_key = other_element_key;

        // This per-value list copy is what makes the copy deep; copying only the map would leave
        // both objects sharing the same lists.
        List<String> __this__successMessages_copy_value = new ArrayList<String>(other_element_value);

        __this__successMessages.put(__this__successMessages_copy_key, __this__successMessages_copy_value);
      }
      this.successMessages = __this__successMessages;
    }
    if (other.isSetErrorMessages()) {
      Map<String,List<String>> __this__errorMessages = new HashMap<String,List<String>>(other.errorMessages.size());
      for (Map.Entry<String, List<String>> other_element : other.errorMessages.entrySet()) {

        String other_element_key = other_element.getKey();
        List<String> other_element_value = other_element.getValue();

        String __this__errorMessages_copy_key = other_element_key;

        List<String> __this__errorMessages_copy_value = new ArrayList<String>(other_element_value);

        __this__errorMessages.put(__this__errorMessages_copy_key, __this__errorMessages_copy_value);
      }
      this.errorMessages = __this__errorMessages;
    }
    if (other.isSetErrorRollupMessages()) {
      Map<String,List<String>> __this__errorRollupMessages = new HashMap<String,List<String>>(other.errorRollupMessages.size());
      for (Map.Entry<String, List<String>> other_element : other.errorRollupMessages.entrySet()) {

        String other_element_key = other_element.getKey();
        List<String> other_element_value = other_element.getValue();

        String __this__errorRollupMessages_copy_key = other_element_key;

        List<String> __this__errorRollupMessages_copy_value = new ArrayList<String>(other_element_value);

        __this__errorRollupMessages.put(__this__errorRollupMessages_copy_key, __this__errorRollupMessages_copy_value);
      }
      this.errorRollupMessages = __this__errorRollupMessages;
    }
  }

  // Equivalent to the copy constructor; the result shares no sets, maps or lists with this object.
  public PreflightChecksResponse deepCopy() {
    return new PreflightChecksResponse(this);
  }

  @Override
  public void clear() {
    // Clears the isset bit and also zeroes the value, so after clear() both getChecksRun() and
    // isSetChecksRun() report an untouched struct.
    setChecksRunIsSet(false);
    this.checksRun = 0;
    this.checksFailed = null;
    this.checksWarned = null;
    this.successMessages = null;
    this.errorMessages = null;
    this.errorRollupMessages = null;
  }

  // Returns the stored value whether or not it is marked set; callers that must tell 0 from unset
  // have to check isSetChecksRun.
  public int getChecksRun() {
    return this.checksRun;
  }

  // Returns this so calls can be chained, for example new
  // PreflightChecksResponse().setChecksRun(3).setChecksFailed(failed).
  public PreflightChecksResponse setChecksRun(int checksRun) {
    this.checksRun = checksRun;
    setChecksRunIsSet(true);
    return this;
  }

  // Only the isset bit is cleared; the old value stays in the field, so getChecksRun() keeps
  // returning it after this call.
  public void unsetChecksRun() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __CHECKSRUN_ISSET_ID);
  }

  /** Returns true if field checksRun is set (has been assigned a value) and false otherwise */
  public boolean isSetChecksRun() {
    // Tests bit 0 of the bitfield; for instance, after setChecksRun(0) this returns true even
    // though the value equals the default.
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __CHECKSRUN_ISSET_ID);
  }

  public void setChecksRunIsSet(boolean value) {
    // Sets or clears bit 0 without touching the other bits of the byte or the stored value.
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __CHECKSRUN_ISSET_ID, value);
  }

  public int getChecksFailedSize() {
    // Treats an unset set as empty, so callers can size it without a null check.
    return (this.checksFailed == null) ? 0 : this.checksFailed.size();
  }

  @org.apache.thrift.annotation.Nullable
  public java.util.Iterator<String> getChecksFailedIterator() {
    // Unlike the size method, this returns null for an unset set instead of an empty iterator, so
    // callers must check for null before iterating.
    return (this.checksFailed == null) ? null : this.checksFailed.iterator();
  }

  public void addToChecksFailed(String elem) {
    // Creates the set on first use, which also marks the field as set; a duplicate name is
    // absorbed by the HashSet and does not raise getChecksFailedSize().
    if (this.checksFailed == null) {
      this.checksFailed = new HashSet<String>();
    }
    this.checksFailed.add(elem);
  }

  @org.apache.thrift.annotation.Nullable
  public Set<String> getChecksFailed() {
    return this.checksFailed;
  }

  public PreflightChecksResponse setChecksFailed(@org.apache.thrift.annotation.Nullable Set<String> checksFailed) {
    // Stores the caller's reference directly; passing null unsets the field.
    this.checksFailed = checksFailed;
    return this;
  }

  public void unsetChecksFailed() {
    this.checksFailed = null;
  }

  /** Returns true if field checksFailed is set (has been assigned a value) and false otherwise */
  public boolean isSetChecksFailed() {
    return this.checksFailed != null;
  }

  // Presence of a collection is its non-null reference, so passing true changes nothing and only
  // false has an effect, by dropping the set.
  public void setChecksFailedIsSet(boolean value) {
    if (!value) {
      this.checksFailed = null;
    }
  }

  public int getChecksWarnedSize() {
    return (this.checksWarned == null) ? 0 : this.checksWarned.size();
  }

  @org.apache.thrift.annotation.Nullable
  public java.util.Iterator<String> getChecksWarnedIterator() {
    return (this.checksWarned == null) ? null : this.checksWarned.iterator();
  }

  public void addToChecksWarned(String elem) {
    // Same lazy creation as addToChecksFailed: the first element added creates the set and makes
    // the field count as present.
    if (this.checksWarned == null) {
      this.checksWarned = new HashSet<String>();
    }
    this.checksWarned.add(elem);
  }

  @org.apache.thrift.annotation.Nullable
  public Set<String> getChecksWarned() {
    return this.checksWarned;
  }

  public PreflightChecksResponse setChecksWarned(@org.apache.thrift.annotation.Nullable Set<String> checksWarned) {
    this.checksWarned = checksWarned;
    return this;
  }

  public void unsetChecksWarned() {
    this.checksWarned = null;
  }

  /** Returns true if field checksWarned is set (has been assigned a value) and false otherwise */
  public boolean isSetChecksWarned() {
    return this.checksWarned != null;
  }

  // As with the other collection fields, only false acts here; true leaves the current reference,
  // null or not, in place.
  public void setChecksWarnedIsSet(boolean value) {
    if (!value) {
      this.checksWarned = null;
    }
  }

  public int getSuccessMessagesSize() {
    return (this.successMessages == null) ? 0 : this.successMessages.size();
  }

  public void putToSuccessMessages(String key, List<String> val) {
    // Creates the map on first use; putting a key that already exists replaces its whole message
    // list rather than appending to it.
    if (this.successMessages == null) {
      this.successMessages = new HashMap<String,List<String>>();
    }
    this.successMessages.put(key, val);
  }

  @org.apache.thrift.annotation.Nullable
  public Map<String,List<String>> getSuccessMessages() {
    return this.successMessages;
  }

  public PreflightChecksResponse setSuccessMessages(@org.apache.thrift.annotation.Nullable Map<String,List<String>> successMessages) {
    this.successMessages = successMessages;
    return this;
  }

  public void unsetSuccessMessages() {
    this.successMessages = null;
  }

  /** Returns true if field successMessages is set (has been assigned a value) and false otherwise */
  public boolean isSetSuccessMessages() {
    return this.successMessages != null;
  }

  public void setSuccessMessagesIsSet(boolean value) {
    if (!value) {
      this.successMessages = null;
    }
  }

  public int getErrorMessagesSize() {
    return (this.errorMessages == null) ? 0 : this.errorMessages.size();
  }

  public void putToErrorMessages(String key, List<String> val) {
    // Replaces any earlier list stored under the same key, so two calls with one key keep only the
    // second list.
    if (this.errorMessages == null) {
      this.errorMessages = new HashMap<String,List<String>>();
    }
    this.errorMessages.put(key, val);
  }

  @org.apache.thrift.annotation.Nullable
  public Map<String,List<String>> getErrorMessages() {
    return this.errorMessages;
  }

  public PreflightChecksResponse setErrorMessages(@org.apache.thrift.annotation.Nullable Map<String,List<String>> errorMessages) {
    this.errorMessages = errorMessages;
    return this;
  }

  public void unsetErrorMessages() {
    this.errorMessages = null;
  }

  /** Returns true if field errorMessages is set (has been assigned a value) and false otherwise */
  public boolean isSetErrorMessages() {
    return this.errorMessages != null;
  }

  public void setErrorMessagesIsSet(boolean value) {
    if (!value) {
      this.errorMessages = null;
    }
  }

  public int getErrorRollupMessagesSize() {
    return (this.errorRollupMessages == null) ? 0 : this.errorRollupMessages.size();
  }

  public void putToErrorRollupMessages(String key, List<String> val) {
    // Same lazy creation and replace-on-duplicate-key rule as the other two message maps.
    if (this.errorRollupMessages == null) {
      this.errorRollupMessages = new HashMap<String,List<String>>();
    }
    this.errorRollupMessages.put(key, val);
  }

  @org.apache.thrift.annotation.Nullable
  public Map<String,List<String>> getErrorRollupMessages() {
    return this.errorRollupMessages;
  }

  public PreflightChecksResponse setErrorRollupMessages(@org.apache.thrift.annotation.Nullable Map<String,List<String>> errorRollupMessages) {
    this.errorRollupMessages = errorRollupMessages;
    return this;
  }

  public void unsetErrorRollupMessages() {
    this.errorRollupMessages = null;
  }

  /** Returns true if field errorRollupMessages is set (has been assigned a value) and false otherwise */
  public boolean isSetErrorRollupMessages() {
    return this.errorRollupMessages != null;
  }

  public void setErrorRollupMessagesIsSet(boolean value) {
    if (!value) {
      this.errorRollupMessages = null;
    }
  }

  // Generic setter keyed by field constant: a null value unsets the field, anything else is cast
  // to the field's type and handed to the typed setter.
  public void setFieldValue(_Fields field, @org.apache.thrift.annotation.Nullable Object value) {
    switch (field) {
    case CHECKS_RUN:
      if (value == null) {
        unsetChecksRun();
      } else {
        // The value must be an Integer; another type raises ClassCastException, and the unboxed
        // int then marks checksRun as set.
        setChecksRun((Integer)value);
      }
      break;

    case CHECKS_FAILED:
      if (value == null) {
        unsetChecksFailed();
      } else {
        // The cast is unchecked for the element type, so a set holding non-String elements is
        // accepted here and fails only when those elements are later used as Strings.
        setChecksFailed((Set<String>)value);
      }
      break;

    case CHECKS_WARNED:
      if (value == null) {
        unsetChecksWarned();
      } else {
        setChecksWarned((Set<String>)value);
      }
      break;

    case SUCCESS_MESSAGES:
      if (value == null) {
        unsetSuccessMessages();
      } else {
        setSuccessMessages((Map<String,List<String>>)value);
      }
      break;

    case ERROR_MESSAGES:
      if (value == null) {
        unsetErrorMessages();
      } else {
        setErrorMessages((Map<String,List<String>>)value);
      }
      break;

    case ERROR_ROLLUP_MESSAGES:
      if (value == null) {
        unsetErrorRollupMessages();
      } else {
        setErrorRollupMessages((Map<String,List<String>>)value);
      }
      break;

    }
  }

  @org.apache.thrift.annotation.Nullable
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case CHECKS_RUN:
      return getChecksRun();

    case CHECKS_FAILED:
      return getChecksFailed();

    case CHECKS_WARNED:
      return getChecksWarned();

    case SUCCESS_MESSAGES:
      return getSuccessMessages();

    case ERROR_MESSAGES:
      return getErrorMessages();

    case ERROR_ROLLUP_MESSAGES:
      return getErrorRollupMessages();

    }
    // Not reached for any of the six constants, since each returns above; a null field argument
    // fails earlier with NullPointerException from the switch.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null with IllegalArgumentException before the switch, which would otherwise throw
    // NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case CHECKS_RUN:
      return isSetChecksRun();
    case CHECKS_FAILED:
      return isSetChecksFailed();
    case CHECKS_WARNED:
      return isSetChecksWarned();
    case SUCCESS_MESSAGES:
      return isSetSuccessMessages();
    case ERROR_MESSAGES:
      return isSetErrorMessages();
    case ERROR_ROLLUP_MESSAGES:
      return isSetErrorRollupMessages();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Objects of any other type, and null, are never equal to this struct.
    if (that instanceof PreflightChecksResponse)
      return this.equals((PreflightChecksResponse)that);
    return false;
  }

  public boolean equals(PreflightChecksResponse that) {
    if (that == null)
      return false;
    if (this == that)
      return true;

    // checksRun is treated as always present, so equality compares its value and ignores the isset
    // bit: an unset 0 equals a set 0.
    boolean this_present_checksRun = true;
    boolean that_present_checksRun = true;
    if (this_present_checksRun || that_present_checksRun) {
      if (!(this_present_checksRun && that_present_checksRun))
        return false;
      if (this.checksRun != that.checksRun)
        return false;
    }

    // For each collection field, one side set and the other unset means not equal; when both are
    // set, the Set or Map equals decides, which for the maps also compares each message list in
    // order.
    boolean this_present_checksFailed = true && this.isSetChecksFailed();
    boolean that_present_checksFailed = true && that.isSetChecksFailed();
    if (this_present_checksFailed || that_present_checksFailed) {
      if (!(this_present_checksFailed && that_present_checksFailed))
        return false;
      if (!this.checksFailed.equals(that.checksFailed))
        return false;
    }

    boolean this_present_checksWarned = true && this.isSetChecksWarned();
    boolean that_present_checksWarned = true && that.isSetChecksWarned();
    if (this_present_checksWarned || that_present_checksWarned) {
      if (!(this_present_checksWarned && that_present_checksWarned))
        return false;
      if (!this.checksWarned.equals(that.checksWarned))
        return false;
    }

    boolean this_present_successMessages = true && this.isSetSuccessMessages();
    boolean that_present_successMessages = true && that.isSetSuccessMessages();
    if (this_present_successMessages || that_present_successMessages) {
      if (!(this_present_successMessages && that_present_successMessages))
        return false;
      if (!this.successMessages.equals(that.successMessages))
        return false;
    }

    boolean this_present_errorMessages = true && this.isSetErrorMessages();
    boolean that_present_errorMessages = true && that.isSetErrorMessages();
    if (this_present_errorMessages || that_present_errorMessages) {
      if (!(this_present_errorMessages && that_present_errorMessages))
        return false;
      if (!this.errorMessages.equals(that.errorMessages))
        return false;
    }

    boolean this_present_errorRollupMessages = true && this.isSetErrorRollupMessages();
    boolean that_present_errorRollupMessages = true && that.isSetErrorRollupMessages();
    if (this_present_errorRollupMessages || that_present_errorRollupMessages) {
      if (!(this_present_errorRollupMessages && that_present_errorRollupMessages))
        return false;
      if (!this.errorRollupMessages.equals(that.errorRollupMessages))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 8191 and adds either the count or a presence marker followed by the
    // collection's hash. For checksRun 0 and checksFailed unset, the value goes 1, then 8191, then
    // 8191*8191+524287 = 67616768; later steps wrap around in int arithmetic.
    int hashCode = 1;

    hashCode = hashCode * 8191 + checksRun;

    // A set field adds 131071 before its contents and an unset field adds 524287, so an unset
    // field and a set but empty one hash differently, matching equals, which also tells them
    // apart.
    hashCode = hashCode * 8191 + ((isSetChecksFailed()) ? 131071 : 524287);
    if (isSetChecksFailed())
      hashCode = hashCode * 8191 + checksFailed.hashCode();

    hashCode = hashCode * 8191 + ((isSetChecksWarned()) ? 131071 : 524287);
    if (isSetChecksWarned())
      hashCode = hashCode * 8191 + checksWarned.hashCode();

    hashCode = hashCode * 8191 + ((isSetSuccessMessages()) ? 131071 : 524287);
    if (isSetSuccessMessages())
      hashCode = hashCode * 8191 + successMessages.hashCode();

    hashCode = hashCode * 8191 + ((isSetErrorMessages()) ? 131071 : 524287);
    if (isSetErrorMessages())
      hashCode = hashCode * 8191 + errorMessages.hashCode();

    hashCode = hashCode * 8191 + ((isSetErrorRollupMessages()) ? 131071 : 524287);
    if (isSetErrorRollupMessages())
      hashCode = hashCode * 8191 + errorRollupMessages.hashCode();

    return hashCode;
  }

  @Override
  public int compareTo(PreflightChecksResponse other) {
    // Objects of different runtime classes are ordered by class name, so this method only compares
    // field values between two instances of the same class.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared before value, and Boolean ordering puts false first, so a struct with a
    // field unset sorts ahead of one where that field is set.
    lastComparison = Boolean.valueOf(isSetChecksRun()).compareTo(other.isSetChecksRun());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChecksRun()) {
      // Values are compared only when both sides have the field set, since the presence comparison
      // above has already returned otherwise. Fields are tried in id order, and the first
      // difference decides the result.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.checksRun, other.checksRun);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetChecksFailed()).compareTo(other.isSetChecksFailed());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChecksFailed()) {
      // Delegates to the Thrift helper's Set comparison; the maps below use its Map comparison in
      // the same way.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.checksFailed, other.checksFailed);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetChecksWarned()).compareTo(other.isSetChecksWarned());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChecksWarned()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.checksWarned, other.checksWarned);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSuccessMessages()).compareTo(other.isSetSuccessMessages());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSuccessMessages()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.successMessages, other.successMessages);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetErrorMessages()).compareTo(other.isSetErrorMessages());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetErrorMessages()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.errorMessages, other.errorMessages);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetErrorRollupMessages()).compareTo(other.isSetErrorRollupMessages());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetErrorRollupMessages()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.errorRollupMessages, other.errorRollupMessages);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @org.apache.thrift.annotation.Nullable
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  // The protocol decides which scheme decodes the data; the result is written into this object's
  // fields, replacing whatever values the incoming data carries.
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    scheme(iprot).read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    scheme(oprot).write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints every field including checksRun whatever its isset state, and prints unset
    // collections as the word null; the first flag is set false after the first field, so every
    // later field is preceded by a comma.
    StringBuilder sb = new StringBuilder("PreflightChecksResponse(");
    boolean first = true;

    sb.append("checksRun:");
    sb.append(this.checksRun);
    first = false;
    if (!first) sb.append(", ");
    sb.append("checksFailed:");
    if (this.checksFailed == null) {
      sb.append("null");
    } else {
      sb.append(this.checksFailed);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("checksWarned:");
    if (this.checksWarned == null) {
      sb.append("null");
    } else {
      sb.append(this.checksWarned);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("successMessages:");
    if (this.successMessages == null) {
      sb.append("null");
    } else {
      sb.append(this.successMessages);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("errorMessages:");
    if (this.errorMessages == null) {
      sb.append("null");
    } else {
      sb.append(this.errorMessages);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("errorRollupMessages:");
    if (this.errorRollupMessages == null) {
      sb.append("null");
    } else {
      sb.append(this.errorRollupMessages);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  // Every field is optional, so there is nothing to enforce; both standard scheme paths still call
  // this, the write path before output and the read path after input.
  public void validate() throws org.apache.thrift.TException {
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization of this object writes the compact Thrift encoding to the stream instead
      // of the default field-by-field form, and any Thrift failure is rethrown as an IOException.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Java deserialization doesn't run the default constructor, so reset the isset bits by hand.
      __isset_bitfield = 0;
      // Decodes with the same compact protocol that writeObject used; the two methods must agree
      // on the protocol or deserialization fails.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  // Returns a new scheme object on each call; the scheme keeps no state between calls.
  private static class PreflightChecksResponseStandardSchemeFactory implements SchemeFactory {
    public PreflightChecksResponseStandardScheme getScheme() {
      return new PreflightChecksResponseStandardScheme();
    }
  }

  private static class PreflightChecksResponseStandardScheme extends StandardScheme<PreflightChecksResponse> {

    /**
     * Reads fields in whatever order they arrive, each tagged with an id and a wire type, until
     * the STOP marker ends the struct. Fields that are absent from the data keep whatever value
     * the object already held.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, PreflightChecksResponse struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The STOP marker has no id or payload, so the loop exits before readFieldEnd is called
        // for it.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // CHECKS_RUN
            // When the id is known but the wire type differs from what this struct expects, the
            // value is skipped rather than misread, and the field stays as it was.
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.checksRun = iprot.readI32();
              struct.setChecksRunIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CHECKS_FAILED
            if (schemeField.type == org.apache.thrift.protocol.TType.SET) {
              {
                org.apache.thrift.protocol.TSet _set234 = iprot.readSetBegin();
                // Sizing the set to twice the announced element count keeps it below the HashSet
                // load factor of 0.75, so filling it never rehashes; for 3 elements the capacity
                // of 6 rounds to 8, with a resize threshold of 6.
                struct.checksFailed = new HashSet<String>(2*_set234.size);
                @org.apache.thrift.annotation.Nullable String _elem235;
                for (int _i236 = 0; _i236 < _set234.size; ++_i236)
                {
                  _elem235 = iprot.readString();
                  struct.checksFailed.add(_elem235);
                }
                iprot.readSetEnd();
              }
              // The set is already non-null at this point, so this call changes nothing; presence
              // follows from the assignment above.
              struct.setChecksFailedIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // CHECKS_WARNED
            if (schemeField.type == org.apache.thrift.protocol.TType.SET) {
              {
                org.apache.thrift.protocol.TSet _set237 = iprot.readSetBegin();
                struct.checksWarned = new HashSet<String>(2*_set237.size);
                @org.apache.thrift.annotation.Nullable String _elem238;
                for (int _i239 = 0; _i239 < _set237.size; ++_i239)
                {
                  _elem238 = iprot.readString();
                  struct.checksWarned.add(_elem238);
                }
                iprot.readSetEnd();
              }
              struct.setChecksWarnedIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SUCCESS_MESSAGES
            if (schemeField.type == org.apache.thrift.protocol.TType.MAP) {
              {
                org.apache.thrift.protocol.TMap _map240 = iprot.readMapBegin();
                struct.successMessages = new HashMap<String,List<String>>(2*_map240.size);
                @org.apache.thrift.annotation.Nullable String _key241;
                @org.apache.thrift.annotation.Nullable List<String> _val242;
                for (int _i243 = 0; _i243 < _map240.size; ++_i243)
                {
                  // Each map entry on the wire is a string key followed by a complete list header
                  // and its elements, read here in that order.
                  _key241 = iprot.readString();
                  {
                    org.apache.thrift.protocol.TList _list244 = iprot.readListBegin();
                    // Lists are sized exactly to the announced count since an ArrayList has no
                    // load factor to allow for.
                    _val242 = new ArrayList<String>(_list244.size);
                    @org.apache.thrift.annotation.Nullable String _elem245;
                    for (int _i246 = 0; _i246 < _list244.size; ++_i246)
                    {
                      _elem245 = iprot.readString();
                      _val242.add(_elem245);
                    }
                    iprot.readListEnd();
                  }
                  // If a key repeats in the incoming data, the later list replaces the earlier
                  // one.
                  struct.successMessages.put(_key241, _val242);
                }
                iprot.readMapEnd();
              }
              struct.setSuccessMessagesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // ERROR_MESSAGES
            if (schemeField.type == org.apache.thrift.protocol.TType.MAP) {
              {
                org.apache.thrift.protocol.TMap _map247 = iprot.readMapBegin();
                struct.errorMessages = new HashMap<String,List<String>>(2*_map247.size);
                @org.apache.thrift.annotation.Nullable String _key248;
                @org.apache.thrift.annotation.Nullable List<String> _val249;
                for (int _i250 = 0; _i250 < _map247.size; ++_i250)
                {
                  _key248 = iprot.readString();
                  {
                    org.apache.thrift.protocol.TList _list251 = iprot.readListBegin();
                    _val249 = new ArrayList<String>(_list251.size);
                    @org.apache.thrift.annotation.Nullable String _elem252;
                    for (int _i253 = 0; _i253 < _list251.size; ++_i253)
                    {
                      _elem252 = iprot.readString();
                      _val249.add(_elem252);
                    }
                    iprot.readListEnd();
                  }
                  struct.errorMessages.put(_key248, _val249);
                }
                iprot.readMapEnd();
              }
              struct.setErrorMessagesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // ERROR_ROLLUP_MESSAGES
            if (schemeField.type == org.apache.thrift.protocol.TType.MAP) {
              {
                org.apache.thrift.protocol.TMap _map254 = iprot.readMapBegin();
                struct.errorRollupMessages = new HashMap<String,List<String>>(2*_map254.size);
                @org.apache.thrift.annotation.Nullable String _key255;
                @org.apache.thrift.annotation.Nullable List<String> _val256;
                for (int _i257 = 0; _i257 < _map254.size; ++_i257)
                {
                  _key255 = iprot.readString();
                  {
                    org.apache.thrift.protocol.TList _list258 = iprot.readListBegin();
                    _val256 = new ArrayList<String>(_list258.size);
                    @org.apache.thrift.annotation.Nullable String _elem259;
                    for (int _i260 = 0; _i260 < _list258.size; ++_i260)
                    {
                      _elem259 = iprot.readString();
                      _val256.add(_elem259);
                    }
                    iprot.readListEnd();
                  }
                  struct.errorRollupMessages.put(_key255, _val256);
                }
                iprot.readMapEnd();
              }
              struct.setErrorRollupMessagesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown field ids, for example from a peer with a newer schema, are skipped by type so
          // that the remaining fields can still be read.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the whole struct has been consumed, including readStructEnd.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, PreflightChecksResponse struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // checksRun is written every time, even when its isset bit is clear; the tuple scheme, by
      // contrast, sends it only when the bit is set.
      oprot.writeFieldBegin(CHECKS_RUN_FIELD_DESC);
      oprot.writeI32(struct.checksRun);
      oprot.writeFieldEnd();
      // A null collection is left out of the output entirely, so a reader sees the field as absent
      // rather than empty; an empty but non-null set is written with size 0.
      if (struct.checksFailed != null) {
        oprot.writeFieldBegin(CHECKS_FAILED_FIELD_DESC);
        {
          oprot.writeSetBegin(new org.apache.thrift.protocol.TSet(org.apache.thrift.protocol.TType.STRING, struct.checksFailed.size()));
          for (String _iter261 : struct.checksFailed)
          {
            oprot.writeString(_iter261);
          }
          oprot.writeSetEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.checksWarned != null) {
        oprot.writeFieldBegin(CHECKS_WARNED_FIELD_DESC);
        {
          oprot.writeSetBegin(new org.apache.thrift.protocol.TSet(org.apache.thrift.protocol.TType.STRING, struct.checksWarned.size()));
          for (String _iter262 : struct.checksWarned)
          {
            oprot.writeString(_iter262);
          }
          oprot.writeSetEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.successMessages != null) {
        oprot.writeFieldBegin(SUCCESS_MESSAGES_FIELD_DESC);
        {
          // The map header states key type STRING, value type LIST and the entry count, which must
          // match the number of entries that the loop below writes.
          oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.LIST, struct.successMessages.size()));
          for (Map.Entry<String, List<String>> _iter263 : struct.successMessages.entrySet())
          {
            oprot.writeString(_iter263.getKey());
            {
              // Each value gets its own list header with element type and size before its strings
              // are written.
              oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, _iter263.getValue().size()));
              for (String _iter264 : _iter263.getValue())
              {
                oprot.writeString(_iter264);
              }
              oprot.writeListEnd();
            }
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.errorMessages != null) {
        oprot.writeFieldBegin(ERROR_MESSAGES_FIELD_DESC);
        {
          oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.LIST, struct.errorMessages.size()));
          for (Map.Entry<String, List<String>> _iter265 : struct.errorMessages.entrySet())
          {
            oprot.writeString(_iter265.getKey());
            {
              oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, _iter265.getValue().size()));
              for (String _iter266 : _iter265.getValue())
              {
                oprot.writeString(_iter266);
              }
              oprot.writeListEnd();
            }
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.errorRollupMessages != null) {
        oprot.writeFieldBegin(ERROR_ROLLUP_MESSAGES_FIELD_DESC);
        {
          oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.LIST, struct.errorRollupMessages.size()));
          for (Map.Entry<String, List<String>> _iter267 : struct.errorRollupMessages.entrySet())
          {
            oprot.writeString(_iter267.getKey());
            {
              oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, _iter267.getValue().size()));
              for (String _iter268 : _iter267.getValue())
              {
                oprot.writeString(_iter268);
              }
              oprot.writeListEnd();
            }
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
      // The STOP marker tells the reader's loop that no more fields follow.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class PreflightChecksResponseTupleSchemeFactory implements SchemeFactory {
    public PreflightChecksResponseTupleScheme getScheme() {
      return new PreflightChecksResponseTupleScheme();
    }
  }

  private static class PreflightChecksResponseTupleScheme extends TupleScheme<PreflightChecksResponse> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, PreflightChecksResponse struct) throws org.apache.thrift.TException {
      // This scheme is only chosen for tuple protocols, and the cast would throw
      // ClassCastException for any other protocol object.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit n records whether the field with id n+1 is present; for instance, a struct with only
      // checksRun and errorMessages set produces bits 0 and 4.
      java.util.BitSet optionals = new java.util.BitSet();
      if (struct.isSetChecksRun()) {
        optionals.set(0);
      }
      if (struct.isSetChecksFailed()) {
        optionals.set(1);
      }
      if (struct.isSetChecksWarned()) {
        optionals.set(2);
      }
      if (struct.isSetSuccessMessages()) {
        optionals.set(3);
      }
      if (struct.isSetErrorMessages()) {
        optionals.set(4);
      }
      if (struct.isSetErrorRollupMessages()) {
        optionals.set(5);
      }
      // Exactly six bits are written, one per field; the reader must ask for the same count or
      // every value after the mask would be misaligned.
      oprot.writeBitSet(optionals, 6);
      // Values follow in field-id order with no ids or type tags, so reader and writer must list
      // the fields in the same order and with the same types.
      if (struct.isSetChecksRun()) {
        oprot.writeI32(struct.checksRun);
      }
      if (struct.isSetChecksFailed()) {
        {
          // Only the element count precedes the strings, because the element type is fixed by this
          // struct rather than sent on the wire.
          oprot.writeI32(struct.checksFailed.size());
          for (String _iter269 : struct.checksFailed)
          {
            oprot.writeString(_iter269);
          }
        }
      }
      if (struct.isSetChecksWarned()) {
        {
          oprot.writeI32(struct.checksWarned.size());
          for (String _iter270 : struct.checksWarned)
          {
            oprot.writeString(_iter270);
          }
        }
      }
      if (struct.isSetSuccessMessages()) {
        {
          // Map entry count first, then for each entry the key, the list size and the list's
          // strings.
          oprot.writeI32(struct.successMessages.size());
          for (Map.Entry<String, List<String>> _iter271 : struct.successMessages.entrySet())
          {
            oprot.writeString(_iter271.getKey());
            {
              oprot.writeI32(_iter271.getValue().size());
              for (String _iter272 : _iter271.getValue())
              {
                oprot.writeString(_iter272);
              }
            }
          }
        }
      }
      if (struct.isSetErrorMessages()) {
        {
          oprot.writeI32(struct.errorMessages.size());
          for (Map.Entry<String, List<String>> _iter273 : struct.errorMessages.entrySet())
          {
            oprot.writeString(_iter273.getKey());
            {
              oprot.writeI32(_iter273.getValue().size());
              for (String _iter274 : _iter273.getValue())
              {
                oprot.writeString(_iter274);
              }
            }
          }
        }
      }
      if (struct.isSetErrorRollupMessages()) {
        {
          oprot.writeI32(struct.errorRollupMessages.size());
          for (Map.Entry<String, List<String>> _iter275 : struct.errorRollupMessages.entrySet())
          {
            oprot.writeString(_iter275.getKey());
            {
              oprot.writeI32(_iter275.getValue().size());
              for (String _iter276 : _iter275.getValue())
              {
                oprot.writeString(_iter276);
              }
            }
          }
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, PreflightChecksResponse struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the six-bit presence mask written by the tuple write; each bit decides whether the
      // corresponding value follows, in id order.
      java.util.BitSet incoming = iprot.readBitSet(6);
      if (incoming.get(0)) {
        struct.checksRun = iprot.readI32();
        struct.setChecksRunIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // The element type is supplied by the caller here because the tuple encoding does not
          // carry it; only the size is read from the data.
          org.apache.thrift.protocol.TSet _set277 = iprot.readSetBegin(org.apache.thrift.protocol.TType.STRING); 
          struct.checksFailed = new HashSet<String>(2*_set277.size);
          @org.apache.thrift.annotation.Nullable String _elem278;
          for (int _i279 = 0; _i279 < _set277.size; ++_i279)
          {
            _elem278 = iprot.readString();
            struct.checksFailed.add(_elem278);
          }
        }
        struct.setChecksFailedIsSet(true);
      }
      if (incoming.get(2)) {
        {
          org.apache.thrift.protocol.TSet _set280 = iprot.readSetBegin(org.apache.thrift.protocol.TType.STRING); 
          struct.checksWarned = new HashSet<String>(2*_set280.size);
          @org.apache.thrift.annotation.Nullable String _elem281;
          for (int _i282 = 0; _i282 < _set280.size; ++_i282)
          {
            _elem281 = iprot.readString();
            struct.checksWarned.add(_elem281);
          }
        }
        struct.setChecksWarnedIsSet(true);
      }
      if (incoming.get(3)) {
        {
          // Key and value types are passed in for the same reason; only the entry count comes from
          // the data.
          org.apache.thrift.protocol.TMap _map283 = iprot.readMapBegin(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.LIST); 
          struct.successMessages = new HashMap<String,List<String>>(2*_map283.size);
          @org.apache.thrift.annotation.Nullable String _key284;
          @org.apache.thrift.annotation.Nullable List<String> _val285;
          for (int _i286 = 0; _i286 < _map283.size; ++_i286)
          {
            _key284 = iprot.readString();
            {
              // Each list value is read as a size followed by that many strings, mirroring the
              // tuple write above.
              org.apache.thrift.protocol.TList _list287 = iprot.readListBegin(org.apache.thrift.protocol.TType.STRING);
              _val285 = new ArrayList<String>(_list287.size);
              @org.apache.thrift.annotation.Nullable String _elem288;
              for (int _i289 = 0; _i289 < _list287.size; ++_i289)
              {
                _elem288 = iprot.readString();
                _val285.add(_elem288);
              }
            }
            struct.successMessages.put(_key284, _val285);
          }
        }
        struct.setSuccessMessagesIsSet(true);
      }
      if (incoming.get(4)) {
        {
          org.apache.thrift.protocol.TMap _map290 = iprot.readMapBegin(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.LIST); 
          struct.errorMessages = new HashMap<String,List<String>>(2*_map290.size);
          @org.apache.thrift.annotation.Nullable String _key291;
          @org.apache.thrift.annotation.Nullable List<String> _val292;
          for (int _i293 = 0; _i293 < _map290.size; ++_i293)
          {
            _key291 = iprot.readString();
            {
              org.apache.thrift.protocol.TList _list294 = iprot.readListBegin(org.apache.thrift.protocol.TType.STRING);
              _val292 = new ArrayList<String>(_list294.size);
              @org.apache.thrift.annotation.Nullable String _elem295;
              for (int _i296 = 0; _i296 < _list294.size; ++_i296)
              {
                _elem295 = iprot.readString();
                _val292.add(_elem295);
              }
            }
            struct.errorMessages.put(_key291, _val292);
          }
        }
        struct.setErrorMessagesIsSet(true);
      }
      if (incoming.get(5)) {
        {
          org.apache.thrift.protocol.TMap _map297 = iprot.readMapBegin(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.LIST); 
          struct.errorRollupMessages = new HashMap<String,List<String>>(2*_map297.size);
          @org.apache.thrift.annotation.Nullable String _key298;
          @org.apache.thrift.annotation.Nullable List<String> _val299;
          for (int _i300 = 0; _i300 < _map297.size; ++_i300)
          {
            _key298 = iprot.readString();
            {
              org.apache.thrift.protocol.TList _list301 = iprot.readListBegin(org.apache.thrift.protocol.TType.STRING);
              _val299 = new ArrayList<String>(_list301.size);
              @org.apache.thrift.annotation.Nullable String _elem302;
              for (int _i303 = 0; _i303 < _list301.size; ++_i303)
              {
                _elem302 = iprot.readString();
                _val299.add(_elem302);
              }
            }
            struct.errorRollupMessages.put(_key298, _val299);
          }
        }
        struct.setErrorRollupMessagesIsSet(true);
      }
    }
  }

  private static <S extends org.apache.thrift.scheme.IScheme> S scheme(org.apache.thrift.protocol.TProtocol proto) {
    // Selects the standard scheme only when the protocol reports StandardScheme as its scheme
    // class; every other protocol gets the tuple scheme. A new scheme object is obtained from the
    // factory on each call.
    return (org.apache.thrift.scheme.StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }
}
