/*
 * Exposes a native audio engine API to Java as static methods, each forwarding its arguments to
 * the same-named native method on csndJNI and adapting the result. Handles are Java wrapper
 * objects that carry a raw address as a long: getCPtr unwraps them on the way in, and a returned
 * address is wrapped again on the way out, with 0 mapped to null for most pointer results. Most
 * calls take the engine handle made by csoundCreate as their first argument, so that handle must
 * exist before those calls and stay valid until csoundDestroy. The class declares no fields; any
 * state lives behind the handles it passes along.
 */
package csnd6;

/**
 * Implementing csndConstants lets callers reach those constants through csnd itself, because
 * interface constants are inherited as static fields.
 */
public class csnd implements csndConstants {
  /**
   * Takes a set of flags and needs no engine handle, so it can run before csoundCreate; the native
   * int status is returned unchanged.
   */
  public static int csoundInitialize(int flags) {
    return csndJNI.csoundInitialize(flags);
  }

  /**
   * Unwraps hostData to its address and wraps the new engine address. A native return of 0 becomes
   * null, so callers must check for null before passing the handle to any other method here. The
   * wrapper is built with false, as are the other pointer-returning wrappers in this class.
   */
  public static SWIGTYPE_p_CSOUND_ csoundCreate(SWIGTYPE_p_void hostData) {
    long cPtr = csndJNI.csoundCreate(SWIGTYPE_p_void.getCPtr(hostData));
    return (cPtr == 0) ? null : new SWIGTYPE_p_CSOUND_(cPtr, false);
  }

  /**
   * Only the address is passed; the Java wrapper is not changed, so afterwards it still holds the
   * old address and must not be handed to any other method.
   */
  public static void csoundDestroy(SWIGTYPE_p_CSOUND_ csound) {
    csndJNI.csoundDestroy(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * Neither version query needs an engine handle, so both can be called before csoundCreate.
   */
  public static int csoundGetVersion() {
    return csndJNI.csoundGetVersion();
  }

  public static int csoundGetAPIVersion() {
    return csndJNI.csoundGetAPIVersion();
  }

  /**
   * Returns the parsed tree as a TREE wrapper, or null when the native side returns 0. Callers
   * must check for null before handing the result to csoundCompileTree or csoundDeleteTree.
   */
  public static TREE csoundParseOrc(SWIGTYPE_p_CSOUND_ csound, String str) {
    long cPtr = csndJNI.csoundParseOrc(SWIGTYPE_p_CSOUND_.getCPtr(csound), str);
    return (cPtr == 0) ? null : new TREE(cPtr, false);
  }

  /**
   * TREE is a proxy class, so both its address and the object itself are passed. Opaque
   * SWIGTYPE_p_ handles elsewhere pass only their address. A tree from csoundParseOrc is compiled
   * here and later released with csoundDeleteTree on the same engine.
   */
  public static int csoundCompileTree(SWIGTYPE_p_CSOUND_ csound, TREE root) {
    return csndJNI.csoundCompileTree(SWIGTYPE_p_CSOUND_.getCPtr(csound), TREE.getCPtr(root), root);
  }

  /**
   * After deletion the TREE wrapper still holds its old address, so it must not be given to
   * csoundCompileTree again.
   */
  public static void csoundDeleteTree(SWIGTYPE_p_CSOUND_ csound, TREE tree) {
    csndJNI.csoundDeleteTree(SWIGTYPE_p_CSOUND_.getCPtr(csound), TREE.getCPtr(tree), tree);
  }

  public static int csoundCompileOrc(SWIGTYPE_p_CSOUND_ csound, String orc) {
    return csndJNI.csoundCompileOrc(SWIGTYPE_p_CSOUND_.getCPtr(csound), orc);
  }

  /**
   * Unlike csoundCompileOrc, the result is a float value rather than an int status.
   */
  public static float csoundEvalCode(SWIGTYPE_p_CSOUND_ csound, String orc) {
    return csndJNI.csoundEvalCode(SWIGTYPE_p_CSOUND_.getCPtr(csound), orc);
  }

  /**
   * Both FILE arguments are opaque wrappers passed by address. No method in this class returns a
   * SWIGTYPE_p_FILE, so the streams have to be obtained outside it.
   */
  public static int csoundInitializeCscore(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_FILE insco, SWIGTYPE_p_FILE outsco) {
    return csndJNI.csoundInitializeCscore(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_FILE.getCPtr(insco), SWIGTYPE_p_FILE.getCPtr(outsco));
  }

  /**
   * argv is an opaque char** handle. argc is not checked against it on the Java side, so it must
   * not exceed the number of entries behind argv.
   */
  public static int csoundCompileArgs(SWIGTYPE_p_CSOUND_ csound, int argc, SWIGTYPE_p_p_char argv) {
    return csndJNI.csoundCompileArgs(SWIGTYPE_p_CSOUND_.getCPtr(csound), argc, SWIGTYPE_p_p_char.getCPtr(argv));
  }

  /**
   * Starts performance once one of the compile methods has loaded code. The native int status is
   * returned as is.
   */
  public static int csoundStart(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundStart(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * Takes the same argc and argv pair as csoundCompileArgs, under the same rule that argc must
   * match the entries behind argv.
   */
  public static int csoundCompile(SWIGTYPE_p_CSOUND_ csound, int argc, SWIGTYPE_p_p_char argv) {
    return csndJNI.csoundCompile(SWIGTYPE_p_CSOUND_.getCPtr(csound), argc, SWIGTYPE_p_p_char.getCPtr(argv));
  }

  public static int csoundCompileCsd(SWIGTYPE_p_CSOUND_ csound, String csd) {
    return csndJNI.csoundCompileCsd(SWIGTYPE_p_CSOUND_.getCPtr(csound), csd);
  }

  public static int csoundCompileCsdText(SWIGTYPE_p_CSOUND_ csound, String csd_text) {
    return csndJNI.csoundCompileCsdText(SWIGTYPE_p_CSOUND_.getCPtr(csound), csd_text);
  }

  /**
   * This and the two stepwise perform forms below return the native int status unchanged. A host
   * loop calls the stepwise forms repeatedly and stops when that status reports completion.
   */
  public static int csoundPerform(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundPerform(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static int csoundPerformKsmps(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundPerformKsmps(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static int csoundPerformBuffer(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundPerformBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * Returns nothing, so whether the engine actually stopped can only be seen from later calls such
   * as the perform methods.
   */
  public static void csoundStop(SWIGTYPE_p_CSOUND_ csound) {
    csndJNI.csoundStop(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static int csoundCleanup(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundCleanup(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * Reuses the same handle. The wrapper object stays valid here, unlike after csoundDestroy.
   */
  public static void csoundReset(SWIGTYPE_p_CSOUND_ csound) {
    csndJNI.csoundReset(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static float csoundGetSr(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetSr(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static float csoundGetKr(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetKr(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * Returns long because the native value is unsigned and a Java int cannot hold its full range;
   * for example, a native 4294967295 arrives as 4294967295L, not -1. The two channel-count getters
   * below are mapped to long the same way.
   */
  public static long csoundGetKsmps(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetKsmps(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static long csoundGetNchnls(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetNchnls(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static long csoundGetNchnlsInput(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetNchnlsInput(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static float csoundGet0dBFS(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGet0dBFS(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * The 64-bit sample count comes back as a native value, not a Java long. The wrapper is built
   * with true and, unlike the pointer getters, without a zero check, so the result is never null.
   */
  public static SWIGTYPE_p_int64_t csoundGetCurrentTimeSamples(SWIGTYPE_p_CSOUND_ csound) {
    return new SWIGTYPE_p_int64_t(csndJNI.csoundGetCurrentTimeSamples(SWIGTYPE_p_CSOUND_.getCPtr(csound)), true);
  }

  /**
   * Needs no engine handle and returns the native int unchanged.
   */
  public static int csoundGetSizeOfMYFLT() {
    return csndJNI.csoundGetSizeOfMYFLT();
  }

  /**
   * Each call wraps the stored address in a new object, so two results for the same address are
   * unequal under ==. A stored 0 comes back as null.
   */
  public static SWIGTYPE_p_void csoundGetHostData(SWIGTYPE_p_CSOUND_ csound) {
    long cPtr = csndJNI.csoundGetHostData(SWIGTYPE_p_CSOUND_.getCPtr(csound));
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static void csoundSetHostData(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_void hostData) {
    csndJNI.csoundSetHostData(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_void.getCPtr(hostData));
  }

  /**
   * The option string is passed through as is, and the int result is the native status.
   */
  public static int csoundSetOption(SWIGTYPE_p_CSOUND_ csound, String option) {
    return csndJNI.csoundSetOption(SWIGTYPE_p_CSOUND_.getCPtr(csound), option);
  }

  /**
   * CSOUND_PARAMS is a proxy passed as its address plus the object. csoundGetParams below fills
   * the caller's struct in place and returns nothing, so p must be allocated before that call.
   */
  public static void csoundSetParams(SWIGTYPE_p_CSOUND_ csound, CSOUND_PARAMS p) {
    csndJNI.csoundSetParams(SWIGTYPE_p_CSOUND_.getCPtr(csound), CSOUND_PARAMS.getCPtr(p), p);
  }

  public static void csoundGetParams(SWIGTYPE_p_CSOUND_ csound, CSOUND_PARAMS p) {
    csndJNI.csoundGetParams(SWIGTYPE_p_CSOUND_.getCPtr(csound), CSOUND_PARAMS.getCPtr(p), p);
  }

  public static int csoundGetDebug(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetDebug(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static void csoundSetDebug(SWIGTYPE_p_CSOUND_ csound, int debug) {
    csndJNI.csoundSetDebug(SWIGTYPE_p_CSOUND_.getCPtr(csound), debug);
  }

  public static String csoundGetOutputName(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetOutputName(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static void csoundSetOutput(SWIGTYPE_p_CSOUND_ csound, String name, String type, String format) {
    csndJNI.csoundSetOutput(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, type, format);
  }

  public static void csoundGetOutputFormat(SWIGTYPE_p_CSOUND_ csound, String type, String format) {
    csndJNI.csoundGetOutputFormat(SWIGTYPE_p_CSOUND_.getCPtr(csound), type, format);
  }

  public static void csoundSetInput(SWIGTYPE_p_CSOUND_ csound, String name) {
    csndJNI.csoundSetInput(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
  }

  public static void csoundSetMIDIInput(SWIGTYPE_p_CSOUND_ csound, String name) {
    csndJNI.csoundSetMIDIInput(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
  }

  public static void csoundSetMIDIFileInput(SWIGTYPE_p_CSOUND_ csound, String name) {
    csndJNI.csoundSetMIDIFileInput(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
  }

  public static void csoundSetMIDIOutput(SWIGTYPE_p_CSOUND_ csound, String name) {
    csndJNI.csoundSetMIDIOutput(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
  }

  public static void csoundSetMIDIFileOutput(SWIGTYPE_p_CSOUND_ csound, String name) {
    csndJNI.csoundSetMIDIFileOutput(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
  }

  public static void csoundSetRTAudioModule(SWIGTYPE_p_CSOUND_ csound, String module) {
    csndJNI.csoundSetRTAudioModule(SWIGTYPE_p_CSOUND_.getCPtr(csound), module);
  }

  /**
   * name and type are char** out-slots for the native side to fill. number selects which module
   * entry is read, and the int result is the native status.
   */
  public static int csoundGetModule(SWIGTYPE_p_CSOUND_ csound, int number, SWIGTYPE_p_p_char name, SWIGTYPE_p_p_char type) {
    return csndJNI.csoundGetModule(SWIGTYPE_p_CSOUND_.getCPtr(csound), number, SWIGTYPE_p_p_char.getCPtr(name), SWIGTYPE_p_p_char.getCPtr(type));
  }

  public static int csoundGetInputBufferSize(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetInputBufferSize(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static int csoundGetOutputBufferSize(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetOutputBufferSize(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * The buffer getters wrap the engine's own buffer address without copying it, so each wrapper is
   * only meaningful while that engine lives. A native 0 becomes null.
   */
  public static SWIGTYPE_p_float csoundGetInputBuffer(SWIGTYPE_p_CSOUND_ csound) {
    long cPtr = csndJNI.csoundGetInputBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound));
    return (cPtr == 0) ? null : new SWIGTYPE_p_float(cPtr, false);
  }

  public static SWIGTYPE_p_float csoundGetOutputBuffer(SWIGTYPE_p_CSOUND_ csound) {
    long cPtr = csndJNI.csoundGetOutputBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound));
    return (cPtr == 0) ? null : new SWIGTYPE_p_float(cPtr, false);
  }

  public static SWIGTYPE_p_float csoundGetSpin(SWIGTYPE_p_CSOUND_ csound) {
    long cPtr = csndJNI.csoundGetSpin(SWIGTYPE_p_CSOUND_.getCPtr(csound));
    return (cPtr == 0) ? null : new SWIGTYPE_p_float(cPtr, false);
  }

  /**
   * frame and channel go to native code unchecked, so they must stay within the buffer sizes the
   * engine reports.
   */
  public static void csoundAddSpinSample(SWIGTYPE_p_CSOUND_ csound, int frame, int channel, float sample) {
    csndJNI.csoundAddSpinSample(SWIGTYPE_p_CSOUND_.getCPtr(csound), frame, channel, sample);
  }

  public static SWIGTYPE_p_float csoundGetSpout(SWIGTYPE_p_CSOUND_ csound) {
    long cPtr = csndJNI.csoundGetSpout(SWIGTYPE_p_CSOUND_.getCPtr(csound));
    return (cPtr == 0) ? null : new SWIGTYPE_p_float(cPtr, false);
  }

  /**
   * Reads one sample at frame and channel; as with csoundAddSpinSample, the indexes are not
   * checked on the Java side.
   */
  public static float csoundGetSpoutSample(SWIGTYPE_p_CSOUND_ csound, int frame, int channel) {
    return csndJNI.csoundGetSpoutSample(SWIGTYPE_p_CSOUND_.getCPtr(csound), frame, channel);
  }

  /**
   * Both user-data getters return a void** wrapper, or null for a native 0.
   */
  public static SWIGTYPE_p_p_void csoundGetRtRecordUserData(SWIGTYPE_p_CSOUND_ csound) {
    long cPtr = csndJNI.csoundGetRtRecordUserData(SWIGTYPE_p_CSOUND_.getCPtr(csound));
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_void(cPtr, false);
  }

  public static SWIGTYPE_p_p_void csoundGetRtPlayUserData(SWIGTYPE_p_CSOUND_ csound) {
    long cPtr = csndJNI.csoundGetRtPlayUserData(SWIGTYPE_p_CSOUND_.getCPtr(csound));
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_void(cPtr, false);
  }

  public static void csoundSetHostImplementedAudioIO(SWIGTYPE_p_CSOUND_ csound, int state, int bufSize) {
    csndJNI.csoundSetHostImplementedAudioIO(SWIGTYPE_p_CSOUND_.getCPtr(csound), state, bufSize);
  }

  /**
   * CS_AUDIODEVICE is a proxy passed with both its address and the object. isOutput is an int
   * flag, and the int result is returned as is.
   */
  public static int csoundGetAudioDevList(SWIGTYPE_p_CSOUND_ csound, CS_AUDIODEVICE list, int isOutput) {
    return csndJNI.csoundGetAudioDevList(SWIGTYPE_p_CSOUND_.getCPtr(csound), CS_AUDIODEVICE.getCPtr(list), list, isOutput);
  }

  /**
   * Only the function-pointer address crosses to native code. Nothing here keeps a reference to
   * the wrapper object.
   */
  public static void csoundSetAudioDeviceListCallback(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_f_p_CSOUND__p_CS_AUDIODEVICE_int__int audiodevlist__) {
    csndJNI.csoundSetAudioDeviceListCallback(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_f_p_CSOUND__p_CS_AUDIODEVICE_int__int.getCPtr(audiodevlist__));
  }

  public static void csoundSetMIDIModule(SWIGTYPE_p_CSOUND_ csound, String module) {
    csndJNI.csoundSetMIDIModule(SWIGTYPE_p_CSOUND_.getCPtr(csound), module);
  }

  public static void csoundSetHostImplementedMIDIIO(SWIGTYPE_p_CSOUND_ csound, int state) {
    csndJNI.csoundSetHostImplementedMIDIIO(SWIGTYPE_p_CSOUND_.getCPtr(csound), state);
  }

  /**
   * Works like csoundGetAudioDevList, but with the CS_MIDIDEVICE proxy.
   */
  public static int csoundGetMIDIDevList(SWIGTYPE_p_CSOUND_ csound, CS_MIDIDEVICE list, int isOutput) {
    return csndJNI.csoundGetMIDIDevList(SWIGTYPE_p_CSOUND_.getCPtr(csound), CS_MIDIDEVICE.getCPtr(list), list, isOutput);
  }

  public static void csoundSetMIDIDeviceListCallback(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_f_p_CSOUND__p_CS_MIDIDEVICE_int__int mididevlist__) {
    csndJNI.csoundSetMIDIDeviceListCallback(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_f_p_CSOUND__p_CS_MIDIDEVICE_int__int.getCPtr(mididevlist__));
  }

  /**
   * The score text is passed as a Java String, and the int result is the native status.
   */
  public static int csoundReadScore(SWIGTYPE_p_CSOUND_ csound, String str) {
    return csndJNI.csoundReadScore(SWIGTYPE_p_CSOUND_.getCPtr(csound), str);
  }

  /**
   * Score time is a double, while the offset getter and setter below use float.
   */
  public static double csoundGetScoreTime(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetScoreTime(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static int csoundIsScorePending(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundIsScorePending(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * pending is an int flag, read back through csoundIsScorePending.
   */
  public static void csoundSetScorePending(SWIGTYPE_p_CSOUND_ csound, int pending) {
    csndJNI.csoundSetScorePending(SWIGTYPE_p_CSOUND_.getCPtr(csound), pending);
  }

  public static float csoundGetScoreOffsetSeconds(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetScoreOffsetSeconds(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static void csoundSetScoreOffsetSeconds(SWIGTYPE_p_CSOUND_ csound, float time) {
    csndJNI.csoundSetScoreOffsetSeconds(SWIGTYPE_p_CSOUND_.getCPtr(csound), time);
  }

  public static void csoundRewindScore(SWIGTYPE_p_CSOUND_ csound) {
    csndJNI.csoundRewindScore(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * Sorting reads from inFile and writes to outFile, both opaque FILE wrappers passed by address.
   */
  public static int csoundScoreSort(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_FILE inFile, SWIGTYPE_p_FILE outFile) {
    return csndJNI.csoundScoreSort(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_FILE.getCPtr(inFile), SWIGTYPE_p_FILE.getCPtr(outFile));
  }

  public static int csoundScoreExtract(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_FILE inFile, SWIGTYPE_p_FILE outFile, SWIGTYPE_p_FILE extractFile) {
    return csndJNI.csoundScoreExtract(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_FILE.getCPtr(inFile), SWIGTYPE_p_FILE.getCPtr(outFile), SWIGTYPE_p_FILE.getCPtr(extractFile));
  }

  /**
   * format is handed to a printf-style native formatter with no further arguments, so any literal
   * percent sign in the text must be written as %%.
   */
  public static void csoundMessage(SWIGTYPE_p_CSOUND_ csound, String format) {
    csndJNI.csoundMessage(SWIGTYPE_p_CSOUND_.getCPtr(csound), format);
  }

  /**
   * attr is an int attribute code passed with the text; the same percent-sign rule applies as for
   * csoundMessage.
   */
  public static void csoundMessageS(SWIGTYPE_p_CSOUND_ csound, int attr, String format) {
    csndJNI.csoundMessageS(SWIGTYPE_p_CSOUND_.getCPtr(csound), attr, format);
  }

  /**
   * Takes no engine handle, so the callback is installed process-wide rather than on one engine.
   */
  public static void csoundSetDefaultMessageCallback(SWIGTYPE_p_f_p_CSOUND__int_p_q_const__char_va_list__void csoundMessageCallback_) {
    csndJNI.csoundSetDefaultMessageCallback(SWIGTYPE_p_f_p_CSOUND__int_p_q_const__char_va_list__void.getCPtr(csoundMessageCallback_));
  }

  public static int csoundGetMessageLevel(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetMessageLevel(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static void csoundSetMessageLevel(SWIGTYPE_p_CSOUND_ csound, int messageLevel) {
    csndJNI.csoundSetMessageLevel(SWIGTYPE_p_CSOUND_.getCPtr(csound), messageLevel);
  }

  /**
   * The message queue is used in order: create it here, then read csoundGetFirstMessage and
   * csoundGetFirstMessageAttr, drop that entry with csoundPopFirstMessage, and repeat while
   * csoundGetMessageCnt is above 0. With three queued messages, three read-and-pop rounds bring
   * the count to 0. csoundDestroyMessageBuffer ends the queue.
   */
  public static void csoundCreateMessageBuffer(SWIGTYPE_p_CSOUND_ csound, int toStdOut) {
    csndJNI.csoundCreateMessageBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound), toStdOut);
  }

  /**
   * Reads the oldest entry without removing it, so calling it twice returns the same text until
   * csoundPopFirstMessage runs.
   */
  public static String csoundGetFirstMessage(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetFirstMessage(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static int csoundGetFirstMessageAttr(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetFirstMessageAttr(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static void csoundPopFirstMessage(SWIGTYPE_p_CSOUND_ csound) {
    csndJNI.csoundPopFirstMessage(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static int csoundGetMessageCnt(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetMessageCnt(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  public static void csoundDestroyMessageBuffer(SWIGTYPE_p_CSOUND_ csound) {
    csndJNI.csoundDestroyMessageBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * p is a float** out-slot that the native side fills with the channel's storage address. type is
   * passed as is, and the int result is the native status.
   */
  public static int csoundGetChannelPtr(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_p_float p, String name, int type) {
    return csndJNI.csoundGetChannelPtr(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_p_float.getCPtr(p), name, type);
  }

  /**
   * lst is an out-slot for a native array of channel entries. That array is released with
   * csoundDeleteChannelList, which takes a controlChannelInfo_t proxy rather than this
   * SWIGTYPE_p_p wrapper, so the same Java object cannot be passed to both methods.
   */
  public static int csoundListChannels(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_p_controlChannelInfo_s lst) {
    return csndJNI.csoundListChannels(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_p_controlChannelInfo_s.getCPtr(lst));
  }

  public static void csoundDeleteChannelList(SWIGTYPE_p_CSOUND_ csound, controlChannelInfo_t lst) {
    csndJNI.csoundDeleteChannelList(SWIGTYPE_p_CSOUND_.getCPtr(csound), controlChannelInfo_t.getCPtr(lst), lst);
  }

  /**
   * The hints proxy is passed as both its address and the object. csoundGetControlChannelHints
   * below fills a caller-supplied struct.
   */
  public static int csoundSetControlChannelHints(SWIGTYPE_p_CSOUND_ csound, String name, controlChannelHints_t hints) {
    return csndJNI.csoundSetControlChannelHints(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, controlChannelHints_t.getCPtr(hints), hints);
  }

  public static int csoundGetControlChannelHints(SWIGTYPE_p_CSOUND_ csound, String name, controlChannelHints_t hints) {
    return csndJNI.csoundGetControlChannelHints(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, controlChannelHints_t.getCPtr(hints), hints);
  }

  /**
   * Returns the channel's lock address as an int* wrapper, or null for a native 0.
   */
  public static SWIGTYPE_p_int csoundGetChannelLock(SWIGTYPE_p_CSOUND_ csound, String name) {
    long cPtr = csndJNI.csoundGetChannelLock(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * err is an int* out-slot for the status, so failure is reported there rather than through the
   * float result.
   */
  public static float csoundGetControlChannel(SWIGTYPE_p_CSOUND_ csound, String name, SWIGTYPE_p_int err) {
    return csndJNI.csoundGetControlChannel(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, SWIGTYPE_p_int.getCPtr(err));
  }

  public static void csoundSetControlChannel(SWIGTYPE_p_CSOUND_ csound, String name, float val) {
    csndJNI.csoundSetControlChannel(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, val);
  }

  /**
   * samples must point to at least as many floats as csoundGetKsmps reports, because only the
   * address is passed and the length is never checked.
   */
  public static void csoundGetAudioChannel(SWIGTYPE_p_CSOUND_ csound, String name, SWIGTYPE_p_float samples) {
    csndJNI.csoundGetAudioChannel(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, SWIGTYPE_p_float.getCPtr(samples));
  }

  public static void csoundSetAudioChannel(SWIGTYPE_p_CSOUND_ csound, String name, SWIGTYPE_p_float samples) {
    csndJNI.csoundSetAudioChannel(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, SWIGTYPE_p_float.getCPtr(samples));
  }

  public static void csoundGetStringChannel(SWIGTYPE_p_CSOUND_ csound, String name, String string) {
    csndJNI.csoundGetStringChannel(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, string);
  }

  public static void csoundSetStringChannel(SWIGTYPE_p_CSOUND_ csound, String name, String string) {
    csndJNI.csoundSetStringChannel(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, string);
  }

  /**
   * Returns the native data size for the named channel as an int.
   */
  public static int csoundGetChannelDatasize(SWIGTYPE_p_CSOUND_ csound, String name) {
    return csndJNI.csoundGetChannelDatasize(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
  }

  /**
   * The input and output channel callbacks are passed only as function-pointer addresses, so no
   * Java method is called through them by this class.
   */
  public static void csoundSetInputChannelCallback(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_f_p_CSOUND__p_q_const__char_p_void_p_q_const__void__void inputChannelCalback) {
    csndJNI.csoundSetInputChannelCallback(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_f_p_CSOUND__p_q_const__char_p_void_p_q_const__void__void.getCPtr(inputChannelCalback));
  }

  public static void csoundSetOutputChannelCallback(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_f_p_CSOUND__p_q_const__char_p_void_p_q_const__void__void outputChannelCalback) {
    csndJNI.csoundSetOutputChannelCallback(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_f_p_CSOUND__p_q_const__char_p_void_p_q_const__void__void.getCPtr(outputChannelCalback));
  }

  /**
   * PVSDATEXT is a proxy passed as both its address and the object. fin supplies the data here,
   * while csoundGetPvsChannel below fills fout.
   */
  public static int csoundSetPvsChannel(SWIGTYPE_p_CSOUND_ csound, PVSDATEXT fin, String name) {
    return csndJNI.csoundSetPvsChannel(SWIGTYPE_p_CSOUND_.getCPtr(csound), PVSDATEXT.getCPtr(fin), fin, name);
  }

  public static int csoundGetPvsChannel(SWIGTYPE_p_CSOUND_ csound, PVSDATEXT fout, String name) {
    return csndJNI.csoundGetPvsChannel(SWIGTYPE_p_CSOUND_.getCPtr(csound), PVSDATEXT.getCPtr(fout), fout, name);
  }

  /**
   * pFields is a float array address and numFields its count. The count is passed unchecked, so it
   * must not exceed the array; for example, an event with p1 to p3 uses a numFields of 3.
   */
  public static int csoundScoreEvent(SWIGTYPE_p_CSOUND_ csound, char type, SWIGTYPE_p_float pFields, int numFields) {
    return csndJNI.csoundScoreEvent(SWIGTYPE_p_CSOUND_.getCPtr(csound), type, SWIGTYPE_p_float.getCPtr(pFields), numFields);
  }

  /**
   * Takes the same fields as csoundScoreEvent, plus a double time offset passed straight through.
   */
  public static int csoundScoreEventAbsolute(SWIGTYPE_p_CSOUND_ csound, char type, SWIGTYPE_p_float pfields, int numFields, double time_ofs) {
    return csndJNI.csoundScoreEventAbsolute(SWIGTYPE_p_CSOUND_.getCPtr(csound), type, SWIGTYPE_p_float.getCPtr(pfields), numFields, time_ofs);
  }

  public static void csoundInputMessage(SWIGTYPE_p_CSOUND_ csound, String message) {
    csndJNI.csoundInputMessage(SWIGTYPE_p_CSOUND_.getCPtr(csound), message);
  }

  /**
   * The instrument can be given by number in instr or by name in instrName. mode and allow_release
   * are int codes passed through unchanged.
   */
  public static int csoundKillInstance(SWIGTYPE_p_CSOUND_ csound, float instr, String instrName, int mode, int allow_release) {
    return csndJNI.csoundKillInstance(SWIGTYPE_p_CSOUND_.getCPtr(csound), instr, instrName, mode, allow_release);
  }

  public static void csoundKeyPress(SWIGTYPE_p_CSOUND_ csound, char c) {
    csndJNI.csoundKeyPress(SWIGTYPE_p_CSOUND_.getCPtr(csound), c);
  }

  /**
   * type is a long because the native parameter is unsigned. The callback and userData addresses
   * are passed as they are.
   */
  public static int csoundRegisterKeyboardCallback(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_f_p_void_p_void_unsigned_int__int func, SWIGTYPE_p_void userData, long type) {
    return csndJNI.csoundRegisterKeyboardCallback(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_f_p_void_p_void_unsigned_int__int.getCPtr(func), SWIGTYPE_p_void.getCPtr(userData), type);
  }

  /**
   * Removal matches on func, so the caller must pass the same function-pointer handle it
   * registered.
   */
  public static void csoundRemoveKeyboardCallback(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_f_p_void_p_void_unsigned_int__int func) {
    csndJNI.csoundRemoveKeyboardCallback(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_f_p_void_p_void_unsigned_int__int.getCPtr(func));
  }

  /**
   * The length returned here bounds the index for csoundTableGet and csoundTableSet. Java does not
   * check it, so a length of 1024 allows indexes 0 to 1023.
   */
  public static int csoundTableLength(SWIGTYPE_p_CSOUND_ csound, int table) {
    return csndJNI.csoundTableLength(SWIGTYPE_p_CSOUND_.getCPtr(csound), table);
  }

  public static float csoundTableGet(SWIGTYPE_p_CSOUND_ csound, int table, int index) {
    return csndJNI.csoundTableGet(SWIGTYPE_p_CSOUND_.getCPtr(csound), table, index);
  }

  public static void csoundTableSet(SWIGTYPE_p_CSOUND_ csound, int table, int index, float value) {
    csndJNI.csoundTableSet(SWIGTYPE_p_CSOUND_.getCPtr(csound), table, index, value);
  }

  /**
   * dest must hold at least csoundTableLength floats, and the same applies to src in
   * csoundTableCopyIn, since only addresses are passed.
   */
  public static void csoundTableCopyOut(SWIGTYPE_p_CSOUND_ csound, int table, SWIGTYPE_p_float dest) {
    csndJNI.csoundTableCopyOut(SWIGTYPE_p_CSOUND_.getCPtr(csound), table, SWIGTYPE_p_float.getCPtr(dest));
  }

  public static void csoundTableCopyIn(SWIGTYPE_p_CSOUND_ csound, int table, SWIGTYPE_p_float src) {
    csndJNI.csoundTableCopyIn(SWIGTYPE_p_CSOUND_.getCPtr(csound), table, SWIGTYPE_p_float.getCPtr(src));
  }

  /**
   * tablePtr is a float** out-slot that receives the table's address; the int result is returned
   * as is.
   */
  public static int csoundGetTable(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_p_float tablePtr, int tableNum) {
    return csndJNI.csoundGetTable(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_p_float.getCPtr(tablePtr), tableNum);
  }

  /**
   * Works like csoundGetTable, but writes the address of the table's arguments into argsPtr.
   */
  public static int csoundGetTableArgs(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_p_float argsPtr, int tableNum) {
    return csndJNI.csoundGetTableArgs(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_p_float.getCPtr(argsPtr), tableNum);
  }

  /**
   * num identifies the GEN, and the int result comes from the native side unchanged.
   */
  public static int csoundIsNamedGEN(SWIGTYPE_p_CSOUND_ csound, int num) {
    return csndJNI.csoundIsNamedGEN(SWIGTYPE_p_CSOUND_.getCPtr(csound), num);
  }

  public static void csoundGetNamedGEN(SWIGTYPE_p_CSOUND_ csound, int num, String name, int len) {
    csndJNI.csoundGetNamedGEN(SWIGTYPE_p_CSOUND_.getCPtr(csound), num, name, len);
  }

  /**
   * Returns the list of named GENs as an untyped address, or null for a native 0.
   */
  public static SWIGTYPE_p_void csoundGetNamedGens(SWIGTYPE_p_CSOUND_ csound) {
    long cPtr = csndJNI.csoundGetNamedGens(SWIGTYPE_p_CSOUND_.getCPtr(csound));
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Fills a native array through the opcodeListEntry** slot. That array is later handed to
   * csoundDisposeOpcodeList as an opcodeListEntry proxy, passed with its address and object.
   */
  public static int csoundNewOpcodeList(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_p_opcodeListEntry opcodelist) {
    return csndJNI.csoundNewOpcodeList(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_p_opcodeListEntry.getCPtr(opcodelist));
  }

  public static void csoundDisposeOpcodeList(SWIGTYPE_p_CSOUND_ csound, opcodeListEntry opcodelist) {
    csndJNI.csoundDisposeOpcodeList(SWIGTYPE_p_CSOUND_.getCPtr(csound), opcodeListEntry.getCPtr(opcodelist), opcodelist);
  }

  /**
   * The three function-pointer handles are passed by address only, along with opname, the two type
   * strings and the int sizes and flags, all unchecked on the Java side.
   */
  public static int csoundAppendOpcode(SWIGTYPE_p_CSOUND_ csound, String opname, int dsblksiz, int flags, int thread, String outypes, String intypes, SWIGTYPE_p_f_p_CSOUND__p_void__int iopadr, SWIGTYPE_p_f_p_CSOUND__p_void__int kopadr, SWIGTYPE_p_f_p_CSOUND__p_void__int aopadr) {
    return csndJNI.csoundAppendOpcode(SWIGTYPE_p_CSOUND_.getCPtr(csound), opname, dsblksiz, flags, thread, outypes, intypes, SWIGTYPE_p_f_p_CSOUND__p_void__int.getCPtr(iopadr), SWIGTYPE_p_f_p_CSOUND__p_void__int.getCPtr(kopadr), SWIGTYPE_p_f_p_CSOUND__p_void__int.getCPtr(aopadr));
  }

  /**
   * Returns the new thread handle as an untyped wrapper, or null for a native 0. That handle is
   * what csoundJoinThread takes.
   */
  public static SWIGTYPE_p_void csoundCreateThread(SWIGTYPE_p_f_p_void__uintptr_t threadRoutine, SWIGTYPE_p_void userdata) {
    long cPtr = csndJNI.csoundCreateThread(SWIGTYPE_p_f_p_void__uintptr_t.getCPtr(threadRoutine), SWIGTYPE_p_void.getCPtr(userdata));
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static SWIGTYPE_p_void csoundGetCurrentThreadId() {
    long cPtr = csndJNI.csoundGetCurrentThreadId();
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * The join result is a native uintptr_t value, wrapped with true and without a zero check, so
   * the result is never null.
   */
  public static SWIGTYPE_p_uintptr_t csoundJoinThread(SWIGTYPE_p_void thread) {
    return new SWIGTYPE_p_uintptr_t(csndJNI.csoundJoinThread(SWIGTYPE_p_void.getCPtr(thread)), true);
  }

  /**
   * A lock from here is used through the wait and notify calls below, then released with
   * csoundDestroyThreadLock.
   */
  public static SWIGTYPE_p_void csoundCreateThreadLock() {
    long cPtr = csndJNI.csoundCreateThreadLock();
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * The timed wait returns an int status, while csoundWaitThreadLockNoTimeout returns nothing.
   */
  public static int csoundWaitThreadLock(SWIGTYPE_p_void lock, int milliseconds) {
    return csndJNI.csoundWaitThreadLock(SWIGTYPE_p_void.getCPtr(lock), milliseconds);
  }

  public static void csoundWaitThreadLockNoTimeout(SWIGTYPE_p_void lock) {
    csndJNI.csoundWaitThreadLockNoTimeout(SWIGTYPE_p_void.getCPtr(lock));
  }

  public static void csoundNotifyThreadLock(SWIGTYPE_p_void lock) {
    csndJNI.csoundNotifyThreadLock(SWIGTYPE_p_void.getCPtr(lock));
  }

  public static void csoundDestroyThreadLock(SWIGTYPE_p_void lock) {
    csndJNI.csoundDestroyThreadLock(SWIGTYPE_p_void.getCPtr(lock));
  }

  /**
   * isRecursive is an int flag. Each csoundLockMutex should be matched by csoundUnlockMutex before
   * csoundDestroyMutex, and csoundLockMutexNoWait reports through its int result.
   */
  public static SWIGTYPE_p_void csoundCreateMutex(int isRecursive) {
    long cPtr = csndJNI.csoundCreateMutex(isRecursive);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static void csoundLockMutex(SWIGTYPE_p_void mutex_) {
    csndJNI.csoundLockMutex(SWIGTYPE_p_void.getCPtr(mutex_));
  }

  public static int csoundLockMutexNoWait(SWIGTYPE_p_void mutex_) {
    return csndJNI.csoundLockMutexNoWait(SWIGTYPE_p_void.getCPtr(mutex_));
  }

  public static void csoundUnlockMutex(SWIGTYPE_p_void mutex_) {
    csndJNI.csoundUnlockMutex(SWIGTYPE_p_void.getCPtr(mutex_));
  }

  public static void csoundDestroyMutex(SWIGTYPE_p_void mutex_) {
    csndJNI.csoundDestroyMutex(SWIGTYPE_p_void.getCPtr(mutex_));
  }

  /**
   * max is a long because the native count is unsigned. The handle is later passed to
   * csoundWaitBarrier and csoundDestroyBarrier.
   */
  public static SWIGTYPE_p_void csoundCreateBarrier(long max) {
    long cPtr = csndJNI.csoundCreateBarrier(max);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static int csoundDestroyBarrier(SWIGTYPE_p_void barrier) {
    return csndJNI.csoundDestroyBarrier(SWIGTYPE_p_void.getCPtr(barrier));
  }

  public static int csoundWaitBarrier(SWIGTYPE_p_void barrier) {
    return csndJNI.csoundWaitBarrier(SWIGTYPE_p_void.getCPtr(barrier));
  }

  /**
   * Needs no engine handle; milliseconds is passed as is.
   */
  public static void csoundSleep(int milliseconds) {
    csndJNI.csoundSleep(milliseconds);
  }

  /**
   * argv is an opaque char** handle, and noWait is an int flag passed unchanged.
   */
  public static int csoundRunCommand(SWIGTYPE_p_p_char argv, int noWait) {
    return csndJNI.csoundRunCommand(SWIGTYPE_p_p_char.getCPtr(argv), noWait);
  }

  /**
   * The timer struct must be set up here before csoundGetRealTime or csoundGetCPUTime read from
   * it. RTCLOCK is a proxy passed as both its address and the object.
   */
  public static void csoundInitTimerStruct(RTCLOCK clock) {
    csndJNI.csoundInitTimerStruct(RTCLOCK.getCPtr(clock), clock);
  }

  public static double csoundGetRealTime(RTCLOCK clock) {
    return csndJNI.csoundGetRealTime(RTCLOCK.getCPtr(clock), clock);
  }

  public static double csoundGetCPUTime(RTCLOCK clock) {
    return csndJNI.csoundGetCPUTime(RTCLOCK.getCPtr(clock), clock);
  }

  /**
   * Returns long because the native seed is unsigned.
   */
  public static long csoundGetRandomSeedFromTime() {
    return csndJNI.csoundGetRandomSeedFromTime();
  }

  public static void csoundSetLanguage(SWIGTYPE_p_cslanguage_t lang_code) {
    csndJNI.csoundSetLanguage(SWIGTYPE_p_cslanguage_t.getCPtr(lang_code));
  }

  /**
   * Looks up name in the given engine's environment. csoundSetGlobalEnv below needs no handle.
   */
  public static String csoundGetEnv(SWIGTYPE_p_CSOUND_ csound, String name) {
    return csndJNI.csoundGetEnv(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
  }

  public static int csoundSetGlobalEnv(String name, String value) {
    return csndJNI.csoundSetGlobalEnv(name, value);
  }

  /**
   * Creates a block of nbytes under name. csoundQueryGlobalVariable and its NoCheck variant both
   * return its address wrapped, or null for a native 0, and csoundDestroyGlobalVariable removes
   * it.
   */
  public static int csoundCreateGlobalVariable(SWIGTYPE_p_CSOUND_ csound, String name, int nbytes) {
    return csndJNI.csoundCreateGlobalVariable(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, nbytes);
  }

  public static SWIGTYPE_p_void csoundQueryGlobalVariable(SWIGTYPE_p_CSOUND_ csound, String name) {
    long cPtr = csndJNI.csoundQueryGlobalVariable(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static SWIGTYPE_p_void csoundQueryGlobalVariableNoCheck(SWIGTYPE_p_CSOUND_ csound, String name) {
    long cPtr = csndJNI.csoundQueryGlobalVariableNoCheck(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static int csoundDestroyGlobalVariable(SWIGTYPE_p_CSOUND_ csound, String name) {
    return csndJNI.csoundDestroyGlobalVariable(SWIGTYPE_p_CSOUND_.getCPtr(csound), name);
  }

  /**
   * argc and argv follow the same rule as csoundCompileArgs: argc must not exceed the entries
   * behind argv.
   */
  public static int csoundRunUtility(SWIGTYPE_p_CSOUND_ csound, String name, int argc, SWIGTYPE_p_p_char argv) {
    return csndJNI.csoundRunUtility(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, argc, SWIGTYPE_p_p_char.getCPtr(argv));
  }

  /**
   * Returns the utility names as a char** wrapper, or null for a native 0. That same wrapper is
   * what csoundDeleteUtilityList takes to release the list.
   */
  public static SWIGTYPE_p_p_char csoundListUtilities(SWIGTYPE_p_CSOUND_ csound) {
    long cPtr = csndJNI.csoundListUtilities(SWIGTYPE_p_CSOUND_.getCPtr(csound));
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  public static void csoundDeleteUtilityList(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_p_char lst) {
    csndJNI.csoundDeleteUtilityList(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_p_char.getCPtr(lst));
  }

  public static String csoundGetUtilityDescription(SWIGTYPE_p_CSOUND_ csound, String utilName) {
    return csndJNI.csoundGetUtilityDescription(SWIGTYPE_p_CSOUND_.getCPtr(csound), utilName);
  }

  /**
   * seedVal is an int* whose value the native side uses as the seed; only its address is passed.
   */
  public static int csoundRand31(SWIGTYPE_p_int seedVal) {
    return csndJNI.csoundRand31(SWIGTYPE_p_int.getCPtr(seedVal));
  }

  /**
   * Seeds the CsoundRandMTState from keyLength values at initKey. csoundRandMT then draws from
   * that state and returns long because the native result is unsigned.
   */
  public static void csoundSeedRandMT(CsoundRandMTState p, SWIGTYPE_p_unsigned_int initKey, long keyLength) {
    csndJNI.csoundSeedRandMT(CsoundRandMTState.getCPtr(p), p, SWIGTYPE_p_unsigned_int.getCPtr(initKey), keyLength);
  }

  public static long csoundRandMT(CsoundRandMTState p) {
    return csndJNI.csoundRandMT(CsoundRandMTState.getCPtr(p), p);
  }

  /**
   * p, min and max are untyped addresses, so the data behind them must match the kind given by
   * type. The strings and flags are passed unchanged.
   */
  public static int csoundCreateConfigurationVariable(SWIGTYPE_p_CSOUND_ csound, String name, SWIGTYPE_p_void p, int type, int flags, SWIGTYPE_p_void min, SWIGTYPE_p_void max, String shortDesc, String longDesc) {
    return csndJNI.csoundCreateConfigurationVariable(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, SWIGTYPE_p_void.getCPtr(p), type, flags, SWIGTYPE_p_void.getCPtr(min), SWIGTYPE_p_void.getCPtr(max), shortDesc, longDesc);
  }

  public static int csoundSetConfigurationVariable(SWIGTYPE_p_CSOUND_ csound, String name, SWIGTYPE_p_void value) {
    return csndJNI.csoundSetConfigurationVariable(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, SWIGTYPE_p_void.getCPtr(value));
  }

  public static int csoundParseConfigurationVariable(SWIGTYPE_p_CSOUND_ csound, String name, String value) {
    return csndJNI.csoundParseConfigurationVariable(SWIGTYPE_p_CSOUND_.getCPtr(csound), name, value);
  }

  /**
   * Returns a csCfgVariable_t proxy, or null when the native side returns 0.
   */
  public static csCfgVariable_t csoundQueryConfigurationVariable(SWIGTYPE_p_CSOUND_ p, String name) {
    long cPtr = csndJNI.csoundQueryConfigurationVariable(SWIGTYPE_p_CSOUND_.getCPtr(p), name);
    return (cPtr == 0) ? null : new csCfgVariable_t(cPtr, false);
  }

  /**
   * The list wrapper returned here, or null for a native 0, is what csoundDeleteCfgVarList takes
   * to release it.
   */
  public static SWIGTYPE_p_p_csCfgVariable_u csoundListConfigurationVariables(SWIGTYPE_p_CSOUND_ p) {
    long cPtr = csndJNI.csoundListConfigurationVariables(SWIGTYPE_p_CSOUND_.getCPtr(p));
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_csCfgVariable_u(cPtr, false);
  }

  public static void csoundDeleteCfgVarList(SWIGTYPE_p_CSOUND_ p, SWIGTYPE_p_p_csCfgVariable_u lst) {
    csndJNI.csoundDeleteCfgVarList(SWIGTYPE_p_CSOUND_.getCPtr(p), SWIGTYPE_p_p_csCfgVariable_u.getCPtr(lst));
  }

  public static int csoundDeleteConfigurationVariable(SWIGTYPE_p_CSOUND_ p, String name) {
    return csndJNI.csoundDeleteConfigurationVariable(SWIGTYPE_p_CSOUND_.getCPtr(p), name);
  }

  /**
   * Needs no engine handle and turns an int error code from the configuration calls into a String.
   */
  public static String csoundCfgErrorCodeToString(int errcode) {
    return csndJNI.csoundCfgErrorCodeToString(errcode);
  }

  /**
   * Creates a buffer of numelem elements, each elemsize bytes; for example, 1024 elements of 4
   * bytes take 4096 bytes. The handle, or null for a native 0, is passed to the read, peek, write,
   * flush and destroy calls below.
   */
  public static SWIGTYPE_p_void csoundCreateCircularBuffer(SWIGTYPE_p_CSOUND_ csound, int numelem, int elemsize) {
    long cPtr = csndJNI.csoundCreateCircularBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound), numelem, elemsize);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * out must have room for items elements of the buffer's element size, since only addresses are
   * passed; the int result is returned as is.
   */
  public static int csoundReadCircularBuffer(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_void circular_buffer, SWIGTYPE_p_void out, int items) {
    return csndJNI.csoundReadCircularBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_void.getCPtr(circular_buffer), SWIGTYPE_p_void.getCPtr(out), items);
  }

  public static int csoundPeekCircularBuffer(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_void circular_buffer, SWIGTYPE_p_void out, int items) {
    return csndJNI.csoundPeekCircularBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_void.getCPtr(circular_buffer), SWIGTYPE_p_void.getCPtr(out), items);
  }

  /**
   * inp must hold items elements of the buffer's element size. The int result comes back unchanged
   * from the native call.
   */
  public static int csoundWriteCircularBuffer(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_void p, SWIGTYPE_p_void inp, int items) {
    return csndJNI.csoundWriteCircularBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_void.getCPtr(p), SWIGTYPE_p_void.getCPtr(inp), items);
  }

  public static void csoundFlushCircularBuffer(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_void p) {
    csndJNI.csoundFlushCircularBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_void.getCPtr(p));
  }

  public static void csoundDestroyCircularBuffer(SWIGTYPE_p_CSOUND_ csound, SWIGTYPE_p_void circularbuffer) {
    csndJNI.csoundDestroyCircularBuffer(SWIGTYPE_p_CSOUND_.getCPtr(csound), SWIGTYPE_p_void.getCPtr(circularbuffer));
  }

  /**
   * The library handle is written into the void** slot library. csoundGetLibrarySymbol and
   * csoundCloseLibrary take that handle as a plain void*, so it must first be read out of the
   * slot.
   */
  public static int csoundOpenLibrary(SWIGTYPE_p_p_void library, String libraryPath) {
    return csndJNI.csoundOpenLibrary(SWIGTYPE_p_p_void.getCPtr(library), libraryPath);
  }

  public static int csoundCloseLibrary(SWIGTYPE_p_void library) {
    return csndJNI.csoundCloseLibrary(SWIGTYPE_p_void.getCPtr(library));
  }

  /**
   * Returns the symbol's address, or null for a native 0.
   */
  public static SWIGTYPE_p_void csoundGetLibrarySymbol(SWIGTYPE_p_void library, String symbolName) {
    long cPtr = csndJNI.csoundGetLibrarySymbol(SWIGTYPE_p_void.getCPtr(library), symbolName);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static int csoundGetKcounter(SWIGTYPE_p_CSOUND_ csound) {
    return csndJNI.csoundGetKcounter(SWIGTYPE_p_CSOUND_.getCPtr(csound));
  }

  /**
   * argv and commandLine are native objects passed by address. The method returns void, so its
   * result can only land in commandLine.
   */
  public static void gatherArgs(int argc, SWIGTYPE_p_p_char argv, SWIGTYPE_p_std__string commandLine) {
    csndJNI.gatherArgs(argc, SWIGTYPE_p_p_char.getCPtr(argv), SWIGTYPE_p_std__string.getCPtr(commandLine));
  }

  /**
   * Returns nothing, so its results can only be found in the two native vectors args and argv.
   */
  public static void scatterArgs(String commandLine, SWIGTYPE_p_std__vectorT_std__string_t args, SWIGTYPE_p_std__vectorT_char_p_t argv) {
    csndJNI.scatterArgs(commandLine, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(args), SWIGTYPE_p_std__vectorT_char_p_t.getCPtr(argv));
  }

  /**
   * The returned address is wrapped with false and without a zero check, so the result is never
   * null. trimQuotes below works the same way.
   */
  public static SWIGTYPE_p_std__string trim(SWIGTYPE_p_std__string value) {
    return new SWIGTYPE_p_std__string(csndJNI.trim(SWIGTYPE_p_std__string.getCPtr(value)), false);
  }

  public static SWIGTYPE_p_std__string trimQuotes(SWIGTYPE_p_std__string value) {
    return new SWIGTYPE_p_std__string(csndJNI.trimQuotes(SWIGTYPE_p_std__string.getCPtr(value)), false);
  }

  /**
   * The four std::string wrappers are out-slots passed by address, and the boolean result comes
   * straight from the native call.
   */
  public static boolean parseInstrument(String definition, SWIGTYPE_p_std__string preNumber, SWIGTYPE_p_std__string id, SWIGTYPE_p_std__string name, SWIGTYPE_p_std__string postNumber) {
    return csndJNI.parseInstrument(definition, SWIGTYPE_p_std__string.getCPtr(preNumber), SWIGTYPE_p_std__string.getCPtr(id), SWIGTYPE_p_std__string.getCPtr(name), SWIGTYPE_p_std__string.getCPtr(postNumber));
  }

}
