/*
 * String and path checks for file names. isValidFilePath accepts a path only if it is non-empty
 * and within the length limit, resolves to a canonical path with the expected suffix, has an
 * existing parent directory, and has a base name made only of letters, digits, '-' and '_'.
 */
package com.huawei.game.common.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /**
     * getFileSuffix
     *
     * @param path String
     * @return String
     */
    public static String getFileSuffix(String path) {
        if ((path == null) || (path.length() == 0)) {
            return "";
        }
        // Takes the text after the last dot anywhere in the path, so 'a.tar.gz' gives 'gz' and
        // 'dir.v2/file' gives 'v2/file'; a trailing dot gives an empty string.
        int dot = path.lastIndexOf('.');
        if ((dot >= 0)) {
            return path.substring(dot + 1);
        }
        return "";
    }


    public static boolean isContainValidChar(Character character) {
        return Character.isDigit(character) || Character.isLetter(character) || character.charValue() == '-' ||
            character.charValue() == '_';
    }

    /**
     * param is valid.
     *
     * @param param param
     * @return boolean
     */
    public static boolean isValid(String param) {
        if ((param == null) || (param.length() == 0)) {
            return false;
        }
        char[] paramchars = param.toCharArray();
        for (char c : paramchars) {
            if (!FileUtils.isContainValidChar(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * check file path is exist and not too large
     *
     * @param filePath String
     * @param filePostfix String
     * @param maxFileNameLength int
     * @return boolean
     */
    public static boolean isValidFilePath(final String filePath, final String filePostfix,
        final int maxFileNameLength) {
        if (filePath == null || filePath.length() == 0 || filePath.length() > maxFileNameLength) {
            return false;
        }

        File file = new File(filePath);
        String canonicalPath;
        File canonicalFile;
        try {
            canonicalPath = file.getCanonicalPath();
        }
        catch (IOException exception) {
            return false;
        }
        // The suffix is taken from the canonical path, so '..' segments and links are resolved
        // before the comparison.
        if (!filePostfix.equals(FileUtils.getFileSuffix(canonicalPath))) {
            return false;
        }

        String fileName;
        canonicalFile = new File(canonicalPath);
        if (!canonicalFile.getParentFile().exists()) {
            return false;
        }
        fileName = new File(canonicalPath).getName();
        int indexFileSuffix = fileName.lastIndexOf(".");
        // The base name before the last dot must pass isValid, so 'my-file.log' is accepted while
        // 'my file.log' fails on the space and '.log' fails as empty.
        if (!FileUtils.isValid(fileName.substring(0, indexFileSuffix))) {
            return false;
        }
        return true;
    }

}
