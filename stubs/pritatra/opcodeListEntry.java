// Stand-in for the SWIG binding's struct proxy opcodeListEntry (missing from the app's copy): only the
// native address the app's classes pass on; its fields are not used by any caller.
package pritatra;

public class opcodeListEntry {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected opcodeListEntry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(opcodeListEntry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
