// Stand-in for the SWIG binding's struct proxy RTCLOCK (missing from the app's copy): only the
// native address the app's classes pass on; its fields are not used by any caller.
package pritatra;

public class RTCLOCK {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected RTCLOCK(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RTCLOCK obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
