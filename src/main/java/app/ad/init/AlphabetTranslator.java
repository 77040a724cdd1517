package app.ad.init;

import java.util.ArrayList;
import java.util.Iterator;

public final class AlphabetTranslator {
    public static final Character[] alphabet;
    public static final Character[] remapAlphabet;
    public static final AlphabetTranslator INSTANCE;

    // Replaces each character of text with the character at the same index in the second alphabet.
    public final String translate(char[] alphabetFirst, char[] alphabetSecond, String text) {
        ArrayList newString = new ArrayList();

        // Example: alphabets "ab" and "xy" turn "ba" into "yx". alphabetSecond must be at least as
        // long as any matched index.
        for (int position = 0; position < text.length(); ++position) {
            char character = text.charAt(position);

            // Index stays -1 when the character is absent, and alphabetSecond[-1] then throws
            // ArrayIndexOutOfBoundsException. Duplicates resolve to the first match.
            int index = -1;
            for (int i = 0; i < alphabetFirst.length; i++) {
                if (character == alphabetFirst[i]) {
                    index = i;
                    break;
                }
            }

            newString.add(alphabetSecond[index]);
        }

        char[] chars = new char[newString.size()];
        int i = 0;
        Iterator iterator = newString.iterator();
        while (iterator.hasNext()) {
            chars[i] = (Character) iterator.next();
            i++;
        }
        return new String(chars);
    }

    static {
        INSTANCE = new AlphabetTranslator();
        // The request body's protocol: the Base64 alphabet and the one each of its characters is
        // sent as, the same alphabet reversed.
        String base64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
        alphabet = new Character[base64.length()];
        remapAlphabet = new Character[base64.length()];
        for (int i = 0; i < base64.length(); i++) {
            alphabet[i] = base64.charAt(i);
            remapAlphabet[i] = base64.charAt(base64.length() - 1 - i);
        }
    }
}
