/*
 * Strips a fixed set of Arabic combining marks, Quranic annotation signs and the tatweel from one
 * string, once, when the object is built. The constructor stores the text and runs normalize, and
 * keeps the result in the final output field, which getOutput then returns. Each instance is
 * therefore bound to a single input, and its result never changes afterwards.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.database;

public class ArabicDiacritics {

    /**
     * Starts as the caller's text and is overwritten step by step by normalize, so after
     * construction it holds the same stripped string as output.
     */
    private String input;
    private final String output;


    public ArabicDiacritics(String input) {
        // Keep the input and normalize it right away
        this.input = input;
        // normalize reads and rewrites the input field, so it must run after the assignment above.
        // A null input makes the first replaceAll throw a NullPointerException, so no instance is
        // created.
        output = normalize();

    }

    /* Private method
     *
     * Removes the Arabic diacritics, Quranic annotation marks and the tatweel
     * from the input.
     */
    private String normalize() {

        // --- Unicode manipulation ---
        //Unicode [0610–061A]
        input = input.replaceAll("\u0610","");
        // Each replaceAll takes a regular expression, but none of these single code points is a
        // regex metacharacter, so every call deletes each occurrence literally. Deleting one mark
        // can never create another, so the order of the calls does not change the result. For
        // example, a letter followed by two of these marks comes out as the bare letter, while
        // text without any of them, or an empty string, comes back unchanged.
        input = input.replaceAll("\u0611","");
        input = input.replaceAll("\u0612","");
        input = input.replaceAll("\u0613","");
        input = input.replaceAll("\u0614","");
        input = input.replaceAll("\u0615","");
        input = input.replaceAll("\u0616","");
        input = input.replaceAll("\u0617","");
        input = input.replaceAll("\u0618","");
        input = input.replaceAll("\u0619","");
        input = input.replaceAll("\u061A","");//END [0610–061A]
        //UNICODE[06D6–06ED]
        input = input.replaceAll("\u06D6","");
        input = input.replaceAll("\u06D7","");
        input = input.replaceAll("\u06D8","");
        input = input.replaceAll("\u06D9","");
        input = input.replaceAll("\u06DA","");
        input = input.replaceAll("\u06DB","");
        input = input.replaceAll("\u06DC","");
        input = input.replaceAll("\u06DD","");
        input = input.replaceAll("\u06DE","");
        input = input.replaceAll("\u06DF","");
        input = input.replaceAll("\u06E0","");
        input = input.replaceAll("\u06E1","");
        input = input.replaceAll("\u06E2","");
        input = input.replaceAll("\u06E3","");
        input = input.replaceAll("\u06E4","");
        input = input.replaceAll("\u06E5","");
        input = input.replaceAll("\u06E6","");
        input = input.replaceAll("\u06E7","");
        input = input.replaceAll("\u06E8","");
        input = input.replaceAll("\u06E9","");
        input = input.replaceAll("\u06EA","");
        input = input.replaceAll("\u06EB","");
        input = input.replaceAll("\u06EC","");
        input = input.replaceAll("\u06ED","");//END [06D6–06ED]
        //other removed
        input = input.replaceAll("\u0640","");
        input = input.replaceAll("\u064B","");
        input = input.replaceAll("\u064C","");
        input = input.replaceAll("\u064D","");
        input = input.replaceAll("\u064E","");
        input = input.replaceAll("\u064F","");
        input = input.replaceAll("\u0650","");
        input = input.replaceAll("\u0651","");
        input = input.replaceAll("\u0652","");
        input = input.replaceAll("\u0653","");
        input = input.replaceAll("\u0654","");
        input = input.replaceAll("\u0655","");
        input = input.replaceAll("\u0656","");
        input = input.replaceAll("\u0657","");
        input = input.replaceAll("\u0658","");
        input = input.replaceAll("\u0659","");
        input = input.replaceAll("\u065A","");
        input = input.replaceAll("\u065B","");
        input = input.replaceAll("\u065C","");
        input = input.replaceAll("\u065D","");
        input = input.replaceAll("\u065E","");
        input = input.replaceAll("\u065F","");
        input = input.replaceAll("\u0670","");

        // Returns the rewritten field itself, so input and output end up pointing at the same
        // string.
        return input;
    }

    // Access normalized output
    public String getOutput() {
        // The string was computed once in the constructor, so repeated calls do no further work.
        return output;
    }
}
