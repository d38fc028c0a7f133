/*
 * Maps book titles to download URLs and decides whether a given URL is one particular recognised
 * link. getLinkForTitle looks up an exact title string in a table that it rebuilds on every call.
 * getDefaultLink supplies a fixed URL that does not depend on any title. isKnownLink checks a URL
 * against a list that holds only one entry. No fields exist, so the three static methods share no
 * state and can be called in any order, from any thread, without setup.
 */
package islamic.soft.saeedi.com.alislamlibrary.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stateless holder of static lookups, with no constructor logic and no instance data, so callers
 * reach everything through the class name.
 */
public class DownloadLinks {
    /**
     * Returns the download URL stored for title, or null when title is not one of the keys; a null
     * title also yields null because no null key is ever inserted. Matching is exact Java string
     * equality, with no trimming, case folding or normalisation, so the caller must pass the same
     * characters, spacing and underscores as the key.
     */
    public static String getLinkForTitle(String title) {
        // A fresh map is built on each invocation and dropped after the lookup, so every call
        // repeats all the insertions below, and nothing a caller does to the returned string can
        // affect later lookups.
        Map<String, String> linksDictionary = new HashMap<>();
        // Keys are Unicode titles written as escape sequences, so the exact code points matter for
        // a match; a visually similar title typed with different characters or spacing will miss
        // and produce null.
        linksDictionary.put("\u0645\u06cc\u0644\u0627\u062f \u0634\u0627\u0641\u0639\u06cc", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fbmwzOGxva3VYbjQ");
        linksDictionary.put("\u062d\u062f\u0627\u0626\u0642 \u0628\u062e\u0634\u0634", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6feDY0TUJqYUVobVE");
        linksDictionary.put("\u0633\u06cc\u0631\u062a \u06a9\u06cc \u06a9\u062a\u0627\u0628", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fSWVhV0NVdURsSWs");
        linksDictionary.put("\u0630\u0648\u0642 \u0646\u0639\u062a", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fUDM2dlZYMGd4aFk");
        // This key ends with an underscore, and it must be included in the lookup string or the
        // entry is not found.
        linksDictionary.put("\u062c\u0646\u062a\u06cc \u0632\u06cc\u0648\u0631_", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fV01GcjhtNTF0Tkk");
        // Here the words of the key are joined by an underscore rather than a space, unlike most
        // entries, so a caller passing a space-separated form gets null.
        linksDictionary.put("\u0631\u06cc\u0627\u0636_\u0627\u0644\u0635\u0627\u0644\u062d\u06cc\u0646", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fVzg2ZG5xODBMNEE");
        linksDictionary.put("\u0645\u0646\u06c1\u0627\u062c \u0627\u0644\u0639\u0627\u0628\u062f\u06cc\u0646", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fQkpPbjExRHJHMzg");
        linksDictionary.put("\u06a9\u0641\u0631\u06cc\u06c1 \u06a9\u0644\u0645\u0627\u062a \u0633 \u062c", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fOWc4RjNQWDRobXc");
        linksDictionary.put("\u06a9\u0646\u0632\u0627\u0644\u0627\u06cc\u0645\u0627\u0646 \u062a\u0631\u062c\u0645\u06c1", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fMUVuWmllamZmaGM");
        linksDictionary.put("\u0627\u0644\u062d\u0642 \u0627\u0644\u0645\u0628\u06cc\u0646", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fS3Vqa3Fud19QTmc");
        linksDictionary.put("\u0645\u0631\u0627\u06c3 \u0627\u0644\u0645\u0646\u0627\u062c\u06cc\u062d \u0634\u0631\u062d", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fMzJ3dFBneFduOTA");
        linksDictionary.put("\u0639\u06cc\u0648\u0646 \u0627\u0644\u062d\u06a9\u0627\u06cc\u0627\u062a", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fcUVtcG40RDlWU2s");
        linksDictionary.put("\u0634\u0631\u0639 \u0627\u0648\u0644\u06cc\u0627", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fdWhTZnhEckppeEU");
        linksDictionary.put("\u0645\u0644\u0641\u0648\u0638\u0627\u062a", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fREI2VVBHS1VpYVE");
        linksDictionary.put("\u0644\u0628\u0627\u0628 \u0627\u062d\u06cc\u0627 \u0627\u0644\u0639\u0644\u0648\u0645", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fUHhpbTQ1Nm5TQzA");
        linksDictionary.put("\u062d\u06a9\u0627\u06cc\u062a\u06cc\u06ba \u0627\u0648\u0631 \u0646\u0635\u06cc\u062d\u062a\u06cc\u06ba", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fak1DWmtCbnR2TjA");
        linksDictionary.put("\u062c\u0646\u062a \u0645\u06cc\u06ba \u0644\u06d2 \u062c\u0627\u0646\u06d2 \u0648\u0627\u0644\u06d2 \u0627\u0639\u0645\u0627\u0644", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fUUF2R1BJWUY5Vlk");
        linksDictionary.put("\u062c\u06c1\u0646\u0645 \u0645\u06cc\u06ba \u0644\u06d2 \u062c\u0627\u0646\u06d2 \u0648\u0627\u0644\u06d2 \u0627\u0639\u0645\u0627\u0644", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fSkh1dmVEVEtJTDg");
        linksDictionary.put("\u0622\u0646\u0633\u0648 \u06a9\u0627 \u062f\u0631\u06cc\u0627", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fNTFDMUpYUkJYQVU");
        linksDictionary.put("\u0646\u06cc\u06a9\u06cc \u06a9\u06cc \u062c\u0632\u0627", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fdVlEcHRtS0xvRWc");
        linksDictionary.put("\u0631\u0648\u0634\u0646 \u0641\u06cc\u0635\u0644\u06d2", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fVjhiamRtTkZTNmM");
        linksDictionary.put("\u0631\u0627\u06c1 \u0639\u0644\u0645", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fb2lhZ2JZdjFNdjA");
        linksDictionary.put("\u0633\u0627\u06cc\u06c1 \u0639\u0631\u0634", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6faG5aUUVYY1VsU3M");
        linksDictionary.put("\u062d\u0633\u0646 \u0627\u062e\u0644\u0627\u0642", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6feU5pVXR1MS1qbWc");
        linksDictionary.put("\u0622\u062f\u0627\u0628 \u062f\u06cc\u0646", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fU1dWQ19EX3RGcms");
        linksDictionary.put("\u0627\u0635\u0648\u0644 \u0627\u0644\u0634\u0627\u0634\u06cc", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6felo4RDRRQWVCSzQ");
        linksDictionary.put("\u0627\u0628\u0648\u0627\u0628 \u0627\u0644\u0635\u0631\u0641", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fUm9oM3VnbVVSUzg");
        linksDictionary.put("\u062f\u06cc\u0648\u0627\u0646 \u062e\u0645\u0633\u06c1", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fZ2lsQVp1R1Q5dmc");
        linksDictionary.put("\u0634\u0631\u062d \u0639\u0642\u0627\u0626\u062f \u0646\u0641\u0633\u06cc\u06c1", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fMDJlUGdESm4zQUU");
        linksDictionary.put("\u062f\u0631\u0648\u0633 \u0627\u0644\u0628\u0644\u0627\u063a\u06c1", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fdWp5NGY4Mkw3aGc");
        linksDictionary.put("\u0627\u0644\u0641\u0631\u062d \u0627\u0644\u06a9\u0627\u0645\u0644", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fRlMzSHdiX0tYYU0");
        linksDictionary.put("\u0646\u0635\u0627\u0628 \u0627\u0644\u0646\u062d\u0648", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fSVBnVGlGXy1Qc1k");
        linksDictionary.put("\u0627\u0635\u0648\u0644 \u0627\u0644\u062d\u062f\u06cc\u062b", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fa00tUWMxTG1aY1E");
        linksDictionary.put("\u0646\u0635\u0627\u0628 \u0627\u0644\u0635\u0631\u0641", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fZ1ZMVWl1aGhCNWc");
        linksDictionary.put("\u0646\u0635\u0627\u0628 \u0627\u0644\u0645\u0646\u0637\u0642", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fS1FyQnJCYkFwZlk");
        linksDictionary.put("\u0646\u062d\u0648 \u0645\u06cc\u0631", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fUzRHZUQ1MDloUVk");
        linksDictionary.put("\u0627\u0631\u0628\u0639\u06cc\u0646 \u0646\u0648\u0648\u06cc\u06c1", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fYVpJYWx1OXRMMHc");
        // Underscores also separate every word of this key, so its lookup string has no spaces at
        // all.
        linksDictionary.put("\u0645\u0642\u062f\u0645\u06c1_\u0627\u0635\u0648\u0644_\u0627\u0644\u062d\u062f\u06cc\u062b", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fZFZDX0x0cTFEbzg");
        linksDictionary.put("\u0635\u0631\u0641 \u0628\u06c1\u0627\u0626\u06cc", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fdmJmNjJOOFZMTDQ");
        linksDictionary.put("\u0646\u0635\u0627\u0628 \u0627\u0644\u062a\u062c\u0648\u06cc\u062f", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fZ0R0dEJZRlpBbU0");
        linksDictionary.put("\u062a\u0639\u0631\u06cc\u0641\u0627\u062a \u0646\u062d\u0648\u06cc\u06c1", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fYlZ5ZVlESHhodzA");
        linksDictionary.put("\u0627\u0644\u0645\u0634\u0627\u06c1\u062f\u06c3 \u0627\u0644\u0639\u0631\u0628\u06cc\u06c1", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fUFJzNmpxRFNrVFU");
        linksDictionary.put("\u0634\u0631\u062d \u0645\u06cc\u0627\u062a \u0639\u0627\u0645\u0644", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6feWFNd3FrOUc1MUk");
        // Each put replaces any earlier value under an equal key, so if two lines ever used the
        // same title, the later line's URL would be the one returned.
        linksDictionary.put("\u062d\u0642 \u0648 \u0628\u0627\u0637\u0644", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fWFpYdEI1bVhVUmM");
        linksDictionary.put("\u0627\u062d\u0627\u062f\u06cc\u062b \u0645\u0628\u0627\u0631\u06a9\u06c1 \u06a9\u06d2 \u0627\u0646\u0648\u0627\u0631", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fSjVDMkhKeUpaVWc");
        linksDictionary.put("\u0622\u0626\u0646\u06cc\u06c1 \u0639\u0628\u0631\u062a", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fMVNHMjVpbFctY0U");
        linksDictionary.put("\u0627\u062e\u0644\u0627\u0642 \u0627\u0644\u0635\u0627\u0644\u062d\u06cc\u0646", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6feUNmQ0t6UGdBd1E");
        linksDictionary.put("\u0622\u0626\u0646\u06cc\u0646\u06c1 \u0642\u06cc\u0627\u0645\u062a", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fcjQ5aUhxa0lieHM");
        linksDictionary.put("\u0639\u062c\u0627\u0626\u0628 \u0627\u0644\u0642\u0631\u0622\u0646", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fR0VZWlVYT3ZIazg");
        linksDictionary.put("\u0639\u0644\u0645 \u0627\u0644\u0642\u0631\u0622\u0646", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fZUtIQ0lldE1WLUE");
        linksDictionary.put("\u063a\u0648\u062b \u067e\u0627\u06a9 \u06a9\u06d2 \u062d\u0627\u0644\u0627\u062a", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fNnJabGM3d1Q2dW8");
        linksDictionary.put("\u0686\u06c1\u0644 \u0627\u062d\u0627\u062f\u06cc\u062b", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fck10MXpyOGNGc1E");
        linksDictionary.put("\u0641\u06cc\u0636\u0627\u0646 \u0632\u06a9\u0648\u06c3", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fUEthbmFwSTBSYnM");
        linksDictionary.put("\u0628\u06c1\u0634\u062a \u06a9\u06cc \u06a9\u0646\u062c\u06cc\u0627\u06ba", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fdWtZTGtacWpvRjQ");
        linksDictionary.put("\u0627\u0633\u0644\u0627\u0645\u06cc \u0632\u0646\u062f\u06af\u06cc", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fcy1mNHVaRkRwcE0");
        linksDictionary.put("\u0641\u06cc\u0636\u0627\u0646 \u0627\u062d\u06cc\u0627 \u0627\u0644\u0639\u0644\u0648\u0645", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fTFNsMzdnNWxlRUk");
        linksDictionary.put("\u06a9\u062a\u0627\u0628 \u0627\u0644\u0639\u0642\u0627\u0626\u062f", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fV3dsNFBxX2xRbnc");
        linksDictionary.put("\u062c\u0646\u062a \u06a9\u06cc \u062f\u0648 \u0686\u0627\u0628\u06cc\u0627\u06ba", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fOU5IMkVvcm8xRlk");
        linksDictionary.put("\u0637\u0644\u0627\u0642 \u06a9\u06d2 \u0645\u0633\u0627\u0626\u0644", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fRkZqYUZCeEF3VHc");
        linksDictionary.put("\u0636\u06cc\u0627\u0626\u06d2 \u0635\u062f\u0642\u0627\u062a", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fSDFLZk0tcEdJOW8");
        linksDictionary.put("\u062a\u0648\u0628\u06c1 \u06a9\u06cc \u0631\u0648\u0627\u06cc\u0627\u062a", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fTVR5UU1weURXT28");
        linksDictionary.put("\u062c\u06c1\u0646\u0645 \u06a9\u06d2 \u062e\u0637\u0631\u0627\u062a", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fUzdKNk81UWFadXc");
        linksDictionary.put("\u0633\u0648\u0627\u0646\u062d \u06a9\u0631\u0628\u0644\u0627", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fMmlHZmpDRUhKTDA");
        linksDictionary.put("\u0633\u0646\u062a\u06cc\u06ba \u0627\u0648\u0631 \u0622\u062f\u0627\u0628", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fSjdzZ1pzOU5uZDQ");
        linksDictionary.put("\u0639\u0634\u0642 \u0635\u062d\u0627\u0628\u06c1", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fdHYtV3FpbFhWVVE");
        linksDictionary.put("\u0627\u0645\u06c1\u0627\u062a \u0627\u0644\u0645\u0648\u0645\u0646\u06cc\u0646", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fZWZ6dE56U0dTekU");
        // The URL for this last key is the same string listed in isKnownLink, so passing this
        // title's result to isKnownLink returns TRUE, while every other URL in this map returns
        // FALSE there.
        linksDictionary.put("\u0628\u062e\u0627\u0631\u06cc \u0634\u0631\u06cc\u0641 \u0645\u062a\u0646", "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fdlBTM2FGTjBjYm8");
        // HashMap.get gives null for an absent key rather than throwing, so callers must check the
        // result before using it; for example, an empty string or a title with an extra trailing
        // space returns null.
        return linksDictionary.get(title);
    }

    /**
     * Returns a constant URL that is independent of any title. It differs from every value in the
     * title map, and isKnownLink returns FALSE for it because it is not in that method's list.
     */
    public static String getDefaultLink() {
        // The same string instance is returned on every call, since string literals are interned
        // by the JVM.
        return "https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fZDhuOXFIcVZXQlU";
    }

    /**
     * Answers whether link equals one of the entries in a list that is rebuilt per call and
     * currently holds only one URL. The result is a boxed Boolean that is always either
     * Boolean.TRUE or Boolean.FALSE and never null, so callers may unbox it directly.
     */
    public static Boolean isKnownLink(String link) {
        // Building the list locally means the set of recognised URLs can only be changed by
        // editing this method, and no caller can add to it at runtime.
        List<String> knownLinks = new ArrayList<>();
        // This entry matches the value stored for the last title in getLinkForTitle, which is the
        // only overlap between the two methods.
        knownLinks.add("https://docs.google.com/uc?export=download&id=0B-VsftWFAp6fdlBTM2FGTjBjYm8");
        // ArrayList.contains compares with equals, so the whole URL must match character for
        // character; a link with a different parameter order, an extra parameter or a different
        // scheme returns FALSE. A null link also returns FALSE, because the list holds no null
        // element.
        if (knownLinks.contains(link)) {
            return Boolean.TRUE;
        }
        // Reached for any link not in the list, including the URL from getDefaultLink and every
        // other URL that getLinkForTitle can return.
        return Boolean.FALSE;
    }
}
