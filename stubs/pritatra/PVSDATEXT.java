// Stand-in for the SWIG binding's struct proxy PVSDATEXT (missing from the app's copy): only the
// native address the app's classes pass on; its fields are not used by any caller.
package pritatra;

public class PVSDATEXT {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected PVSDATEXT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PVSDATEXT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
