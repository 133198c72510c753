// Stand-in for the SWIG binding's controlChannelType enum (missing from the app's copy): the
// channel type flags callers use, with Csound's values read from Debian's csnd6 binding.
package pritatra;

public final class controlChannelType {
  public final static controlChannelType CSOUND_CONTROL_CHANNEL = new controlChannelType(csndJNI.CSOUND_CONTROL_CHANNEL_get());
  public final static controlChannelType CSOUND_INPUT_CHANNEL = new controlChannelType(csndJNI.CSOUND_INPUT_CHANNEL_get());
  public final static controlChannelType CSOUND_OUTPUT_CHANNEL = new controlChannelType(csndJNI.CSOUND_OUTPUT_CHANNEL_get());

  private final int swigValue;

  private controlChannelType(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }
}
