// Stand-in for the SWIG binding's struct proxy CS_AUDIODEVICE (missing from the app's copy): only the
// native address the app's classes pass on; its fields are not used by any caller.
package pritatra;

public class CS_AUDIODEVICE {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CS_AUDIODEVICE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CS_AUDIODEVICE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
