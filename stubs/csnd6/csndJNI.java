// Stand-in for the SWIG binding's native class csndJNI (missing from the app's copy): hands on
// to Debian's csnd6 binding (libcsnd6-java), whose natives are inherited and called as
// csndJNI.x. Only calls whose signature differs from Debian's have an adapter here:
// - MYFLT results: Debian's Csound uses double, the app's facade float. Debian's natives are
//   final, so the float adapters take the CSOUND address boxed (SWIGTYPE_p_CSOUND_.getCPtr
//   returns a Long), which makes the facade's calls pick them;
// - char** arguments: Debian's take String[]; the adapters read the strings at the address;
// - csoundGetKcounter, which Debian's binding lacks.
package csnd6;

public class csndJNI extends csnd6JNI {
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
      String s = controlChannelInfo_t_name_get(argv + (long) i * POINTER_SIZE, null);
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
}
