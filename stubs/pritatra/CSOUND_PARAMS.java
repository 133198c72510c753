// Stand-in for the SWIG binding's struct proxy CSOUND_PARAMS (missing from the app's copy): only the
// native address the app's classes pass on; its fields are not used by any caller.
package pritatra;

public class CSOUND_PARAMS {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CSOUND_PARAMS(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CSOUND_PARAMS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
