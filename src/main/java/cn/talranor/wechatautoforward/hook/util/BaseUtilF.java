/*
 * Loads a whole text file into a String for callers such as ContactListFragment, which parses the
 * contacts file with it.
 */
package cn.talranor.wechatautoforward.hook.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class BaseUtilF {

    /**
     * @return the file's text read as UTF-8, or "" when it is missing or unreadable.
     */
    public static String readTxtFile(String path) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            // Reads in 4096-char chunks; appending only count chars keeps a short final read from
            // adding stale buffer contents.
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } catch (IOException e) {
            return "";
        }
        return text.toString();
    }
}
