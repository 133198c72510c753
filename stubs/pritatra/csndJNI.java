// Stand-in for the SWIG binding's native class csndJNI (missing from the app's copy): hands on
// to Debian's csnd6 binding (libcsnd6-java), whose natives are inherited and called as
// csndJNI.x. Only calls whose signature differs from Debian's have an adapter here:
// - MYFLT results: Debian's Csound uses double, the app's facade float. Debian's natives are
//   final, so the float adapters take the CSOUND address boxed (SWIGTYPE_p_CSOUND_.getCPtr
//   returns a Long), which makes the facade's calls pick them;
// - char** arguments: Debian's take String[]; the adapters read the strings at the address;
// - csoundGetKcounter, which Debian's binding lacks;
// - proxies passed beside their address: Debian's take their csnd6 twin, which its native code
//   never reads (it only keeps the object alive), so null is passed.
package pritatra;

public class csndJNI extends csnd6.csnd6JNI {
  private static final int POINTER_SIZE = "32".equals(System.getProperty("sun.arch.data.model")) ? 4 : 8;

  public static float csoundEvalCode(Long csound, String orc) {
    return (float) csoundEvalCode(csound.longValue(), orc);
  }

  public static float csoundGetSr(Long csound) {
    return (float) csoundGetSr(csound.longValue());
  }

  public static float csoundGetKr(Long csound) {
    return (float) csoundGetKr(csound.longValue());
  }

  public static float csoundGet0dBFS(Long csound) {
    return (float) csoundGet0dBFS(csound.longValue());
  }

  public static float csoundGetSpoutSample(Long csound, int frame, int channel) {
    return (float) csoundGetSpoutSample(csound.longValue(), frame, channel);
  }

  public static float csoundGetScoreOffsetSeconds(Long csound) {
    return (float) csoundGetScoreOffsetSeconds(csound.longValue());
  }

  public static float csoundGetControlChannel(Long csound, String name, long err) {
    return (float) csoundGetControlChannel(csound.longValue(), name, err);
  }

  public static float csoundTableGet(Long csound, int table, int index) {
    return (float) csoundTableGet(csound.longValue(), table, index);
  }

  // Control cycles performed so far, from the score time (Debian's csoundGetCurrentTimeSamples
  // gives the address of a copy of the count, not the count).
  public static int csoundGetKcounter(long csound) {
    long ksmps = csoundGetKsmps(csound);
    return (ksmps > 0) ? (int) Math.round(csoundGetScoreTime(csound) * csoundGetSr(csound) / ksmps) : 0;
  }

  /**
   * The strings of a native char** array: count of them, or up to the first null when count is
   * negative. Each char* is read through controlChannelInfo_t's name getter, name being that
   * struct's first member.
   */
  private static String[] strings(long argv, int count) {
    java.util.ArrayList<String> list = new java.util.ArrayList<String>();
    for (int i = 0; argv != 0 && (count < 0 || i < count); i++) {
      String s = controlChannelInfo_t_name_get(argv + (long) i * POINTER_SIZE, (csnd6.controlChannelInfo_t) null);
      if (s == null && count < 0) break;
      list.add(s);
    }
    return list.toArray(new String[0]);
  }

  public static int csoundCompileArgs(long csound, int argc, long argv) {
    return csoundCompileArgs(csound, argc, strings(argv, argc));
  }

  public static int csoundCompile(long csound, int argc, long argv) {
    return csoundCompile(csound, argc, strings(argv, argc));
  }

  public static int csoundRunCommand(long argv, int noWait) {
    return csoundRunCommand(strings(argv, -1), noWait);
  }

  public static int csoundRunUtility(long csound, String name, int argc, long argv) {
    return csoundRunUtility(csound, name, argc, strings(argv, argc));
  }

  public static void gatherArgs(int argc, long argv, long commandLine) {
    gatherArgs(argc, strings(argv, argc), commandLine);
  }

  // The proxy adapters: the app's proxy stands where Debian's native takes its csnd6 twin.

  public static int Soundfile_getFramesPerSecond(long jarg1, Soundfile jarg1_) {
    return Soundfile_getFramesPerSecond(jarg1, (csnd6.Soundfile) null);
  }

  public static void Soundfile_setFramesPerSecond(long jarg1, Soundfile jarg1_, int jarg2) {
    Soundfile_setFramesPerSecond(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static int Soundfile_getChannelsPerFrame(long jarg1, Soundfile jarg1_) {
    return Soundfile_getChannelsPerFrame(jarg1, (csnd6.Soundfile) null);
  }

  public static void Soundfile_setChannelsPerFrame(long jarg1, Soundfile jarg1_, int jarg2) {
    Soundfile_setChannelsPerFrame(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static int Soundfile_getFormat(long jarg1, Soundfile jarg1_) {
    return Soundfile_getFormat(jarg1, (csnd6.Soundfile) null);
  }

  public static void Soundfile_setFormat(long jarg1, Soundfile jarg1_, int jarg2) {
    Soundfile_setFormat(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static int Soundfile_getFrames(long jarg1, Soundfile jarg1_) {
    return Soundfile_getFrames(jarg1, (csnd6.Soundfile) null);
  }

  public static int Soundfile_open(long jarg1, Soundfile jarg1_, String jarg2) {
    return Soundfile_open(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static int Soundfile_create__SWIG_0(long jarg1, Soundfile jarg1_, String jarg2, int jarg3, int jarg4, int jarg5) {
    return Soundfile_create__SWIG_0(jarg1, (csnd6.Soundfile) null, jarg2, jarg3, jarg4, jarg5);
  }

  public static int Soundfile_create__SWIG_1(long jarg1, Soundfile jarg1_, String jarg2, int jarg3, int jarg4) {
    return Soundfile_create__SWIG_1(jarg1, (csnd6.Soundfile) null, jarg2, jarg3, jarg4);
  }

  public static int Soundfile_create__SWIG_2(long jarg1, Soundfile jarg1_, String jarg2, int jarg3) {
    return Soundfile_create__SWIG_2(jarg1, (csnd6.Soundfile) null, jarg2, jarg3);
  }

  public static int Soundfile_create__SWIG_3(long jarg1, Soundfile jarg1_, String jarg2) {
    return Soundfile_create__SWIG_3(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static int Soundfile_seek__SWIG_0(long jarg1, Soundfile jarg1_, int jarg2, int jarg3) {
    return Soundfile_seek__SWIG_0(jarg1, (csnd6.Soundfile) null, jarg2, jarg3);
  }

  public static int Soundfile_seek__SWIG_1(long jarg1, Soundfile jarg1_, int jarg2) {
    return Soundfile_seek__SWIG_1(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static double Soundfile_seekSeconds__SWIG_0(long jarg1, Soundfile jarg1_, double jarg2, int jarg3) {
    return Soundfile_seekSeconds__SWIG_0(jarg1, (csnd6.Soundfile) null, jarg2, jarg3);
  }

  public static double Soundfile_seekSeconds__SWIG_1(long jarg1, Soundfile jarg1_, double jarg2) {
    return Soundfile_seekSeconds__SWIG_1(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static int Soundfile_readFrame(long jarg1, Soundfile jarg1_, long jarg2) {
    return Soundfile_readFrame(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static int Soundfile_writeFrame(long jarg1, Soundfile jarg1_, long jarg2) {
    return Soundfile_writeFrame(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static int Soundfile_readFrames(long jarg1, Soundfile jarg1_, long jarg2, int jarg3) {
    return Soundfile_readFrames(jarg1, (csnd6.Soundfile) null, jarg2, jarg3);
  }

  public static int Soundfile_writeFrames(long jarg1, Soundfile jarg1_, long jarg2, int jarg3) {
    return Soundfile_writeFrames(jarg1, (csnd6.Soundfile) null, jarg2, jarg3);
  }

  public static int Soundfile_mixFrames(long jarg1, Soundfile jarg1_, long jarg2, int jarg3, long jarg4) {
    return Soundfile_mixFrames(jarg1, (csnd6.Soundfile) null, jarg2, jarg3, jarg4);
  }

  public static void Soundfile_updateHeader(long jarg1, Soundfile jarg1_) {
    Soundfile_updateHeader(jarg1, (csnd6.Soundfile) null);
  }

  public static int Soundfile_close(long jarg1, Soundfile jarg1_) {
    return Soundfile_close(jarg1, (csnd6.Soundfile) null);
  }

  public static void Soundfile_error(long jarg1, Soundfile jarg1_) {
    Soundfile_error(jarg1, (csnd6.Soundfile) null);
  }

  public static void Soundfile_blank(long jarg1, Soundfile jarg1_, double jarg2) {
    Soundfile_blank(jarg1, (csnd6.Soundfile) null, jarg2);
  }

  public static void TREE_type_set(long jarg1, TREE jarg1_, int jarg2) {
    TREE_type_set(jarg1, (csnd6.TREE) null, jarg2);
  }

  public static int TREE_type_get(long jarg1, TREE jarg1_) {
    return TREE_type_get(jarg1, (csnd6.TREE) null);
  }

  public static void TREE_value_set(long jarg1, TREE jarg1_, long jarg2, ORCTOKEN jarg2_) {
    TREE_value_set(jarg1, (csnd6.TREE) null, jarg2, (csnd6.ORCTOKEN) null);
  }

  public static long TREE_value_get(long jarg1, TREE jarg1_) {
    return TREE_value_get(jarg1, (csnd6.TREE) null);
  }

  public static void TREE_rate_set(long jarg1, TREE jarg1_, int jarg2) {
    TREE_rate_set(jarg1, (csnd6.TREE) null, jarg2);
  }

  public static int TREE_rate_get(long jarg1, TREE jarg1_) {
    return TREE_rate_get(jarg1, (csnd6.TREE) null);
  }

  public static void TREE_len_set(long jarg1, TREE jarg1_, int jarg2) {
    TREE_len_set(jarg1, (csnd6.TREE) null, jarg2);
  }

  public static int TREE_len_get(long jarg1, TREE jarg1_) {
    return TREE_len_get(jarg1, (csnd6.TREE) null);
  }

  public static void TREE_line_set(long jarg1, TREE jarg1_, int jarg2) {
    TREE_line_set(jarg1, (csnd6.TREE) null, jarg2);
  }

  public static int TREE_line_get(long jarg1, TREE jarg1_) {
    return TREE_line_get(jarg1, (csnd6.TREE) null);
  }

  public static void TREE_locn_set(long jarg1, TREE jarg1_, long jarg2) {
    TREE_locn_set(jarg1, (csnd6.TREE) null, jarg2);
  }

  public static long TREE_locn_get(long jarg1, TREE jarg1_) {
    return TREE_locn_get(jarg1, (csnd6.TREE) null);
  }

  public static void TREE_left_set(long jarg1, TREE jarg1_, long jarg2, TREE jarg2_) {
    TREE_left_set(jarg1, (csnd6.TREE) null, jarg2, (csnd6.TREE) null);
  }

  public static long TREE_left_get(long jarg1, TREE jarg1_) {
    return TREE_left_get(jarg1, (csnd6.TREE) null);
  }

  public static void TREE_right_set(long jarg1, TREE jarg1_, long jarg2, TREE jarg2_) {
    TREE_right_set(jarg1, (csnd6.TREE) null, jarg2, (csnd6.TREE) null);
  }

  public static long TREE_right_get(long jarg1, TREE jarg1_) {
    return TREE_right_get(jarg1, (csnd6.TREE) null);
  }

  public static void TREE_next_set(long jarg1, TREE jarg1_, long jarg2, TREE jarg2_) {
    TREE_next_set(jarg1, (csnd6.TREE) null, jarg2, (csnd6.TREE) null);
  }

  public static long TREE_next_get(long jarg1, TREE jarg1_) {
    return TREE_next_get(jarg1, (csnd6.TREE) null);
  }

  public static void TREE_markup_set(long jarg1, TREE jarg1_, long jarg2) {
    TREE_markup_set(jarg1, (csnd6.TREE) null, jarg2);
  }

  public static long TREE_markup_get(long jarg1, TREE jarg1_) {
    return TREE_markup_get(jarg1, (csnd6.TREE) null);
  }

  public static void controlChannelInfo_t_name_set(long jarg1, controlChannelInfo_t jarg1_, String jarg2) {
    controlChannelInfo_t_name_set(jarg1, (csnd6.controlChannelInfo_t) null, jarg2);
  }

  public static String controlChannelInfo_t_name_get(long jarg1, controlChannelInfo_t jarg1_) {
    return controlChannelInfo_t_name_get(jarg1, (csnd6.controlChannelInfo_t) null);
  }

  public static void controlChannelInfo_t_type_set(long jarg1, controlChannelInfo_t jarg1_, int jarg2) {
    controlChannelInfo_t_type_set(jarg1, (csnd6.controlChannelInfo_t) null, jarg2);
  }

  public static int controlChannelInfo_t_type_get(long jarg1, controlChannelInfo_t jarg1_) {
    return controlChannelInfo_t_type_get(jarg1, (csnd6.controlChannelInfo_t) null);
  }

  public static void controlChannelInfo_t_hints_set(long jarg1, controlChannelInfo_t jarg1_, long jarg2, controlChannelHints_t jarg2_) {
    controlChannelInfo_t_hints_set(jarg1, (csnd6.controlChannelInfo_t) null, jarg2, (csnd6.controlChannelHints_t) null);
  }

  public static long controlChannelInfo_t_hints_get(long jarg1, controlChannelInfo_t jarg1_) {
    return controlChannelInfo_t_hints_get(jarg1, (csnd6.controlChannelInfo_t) null);
  }

  public static int csoundCompileTree(long jarg1, long jarg2, TREE jarg2_) {
    return csoundCompileTree(jarg1, jarg2, (csnd6.TREE) null);
  }

  public static void csoundDeleteTree(long jarg1, long jarg2, TREE jarg2_) {
    csoundDeleteTree(jarg1, jarg2, (csnd6.TREE) null);
  }

  public static void csoundSetParams(long jarg1, long jarg2, CSOUND_PARAMS jarg2_) {
    csoundSetParams(jarg1, jarg2, (csnd6.CSOUND_PARAMS) null);
  }

  public static void csoundGetParams(long jarg1, long jarg2, CSOUND_PARAMS jarg2_) {
    csoundGetParams(jarg1, jarg2, (csnd6.CSOUND_PARAMS) null);
  }

  public static int csoundGetAudioDevList(long jarg1, long jarg2, CS_AUDIODEVICE jarg2_, int jarg3) {
    return csoundGetAudioDevList(jarg1, jarg2, (csnd6.CS_AUDIODEVICE) null, jarg3);
  }

  public static int csoundGetMIDIDevList(long jarg1, long jarg2, CS_MIDIDEVICE jarg2_, int jarg3) {
    return csoundGetMIDIDevList(jarg1, jarg2, (csnd6.CS_MIDIDEVICE) null, jarg3);
  }

  public static void csoundDeleteChannelList(long jarg1, long jarg2, controlChannelInfo_t jarg2_) {
    csoundDeleteChannelList(jarg1, jarg2, (csnd6.controlChannelInfo_t) null);
  }

  public static int csoundSetControlChannelHints(long jarg1, String jarg2, long jarg3, controlChannelHints_t jarg3_) {
    return csoundSetControlChannelHints(jarg1, jarg2, jarg3, (csnd6.controlChannelHints_t) null);
  }

  public static int csoundGetControlChannelHints(long jarg1, String jarg2, long jarg3, controlChannelHints_t jarg3_) {
    return csoundGetControlChannelHints(jarg1, jarg2, jarg3, (csnd6.controlChannelHints_t) null);
  }

  public static int csoundSetPvsChannel(long jarg1, long jarg2, PVSDATEXT jarg2_, String jarg3) {
    return csoundSetPvsChannel(jarg1, jarg2, (csnd6.PVSDATEXT) null, jarg3);
  }

  public static int csoundGetPvsChannel(long jarg1, long jarg2, PVSDATEXT jarg2_, String jarg3) {
    return csoundGetPvsChannel(jarg1, jarg2, (csnd6.PVSDATEXT) null, jarg3);
  }

  public static void csoundDisposeOpcodeList(long jarg1, long jarg2, opcodeListEntry jarg2_) {
    csoundDisposeOpcodeList(jarg1, jarg2, (csnd6.opcodeListEntry) null);
  }

  public static void csoundInitTimerStruct(long jarg1, RTCLOCK jarg1_) {
    csoundInitTimerStruct(jarg1, (csnd6.RTCLOCK) null);
  }

  public static double csoundGetRealTime(long jarg1, RTCLOCK jarg1_) {
    return csoundGetRealTime(jarg1, (csnd6.RTCLOCK) null);
  }

  public static double csoundGetCPUTime(long jarg1, RTCLOCK jarg1_) {
    return csoundGetCPUTime(jarg1, (csnd6.RTCLOCK) null);
  }

  public static void csoundSeedRandMT(long jarg1, CsoundRandMTState jarg1_, long jarg2, long jarg3) {
    csoundSeedRandMT(jarg1, (csnd6.CsoundRandMTState) null, jarg2, jarg3);
  }

  public static long csoundRandMT(long jarg1, CsoundRandMTState jarg1_) {
    return csoundRandMT(jarg1, (csnd6.CsoundRandMTState) null);
  }
}
