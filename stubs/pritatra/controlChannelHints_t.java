// Stand-in for the SWIG binding's struct proxy controlChannelHints_t (missing from the app's copy): only the
// native address the app's classes pass on; its fields are not used by any caller.
package pritatra;

public class controlChannelHints_t {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected controlChannelHints_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(controlChannelHints_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
