// Stand-in for the SWIG binding's struct proxy CS_MIDIDEVICE (missing from the app's copy): only the
// native address the app's classes pass on; its fields are not used by any caller.
package pritatra;

public class CS_MIDIDEVICE {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CS_MIDIDEVICE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CS_MIDIDEVICE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
