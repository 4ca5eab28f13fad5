// Stand-in for the EJS library's TranslatorUtil: the translation tool is not loaded here.
package org.colos.ejs.library.utils;

public class TranslatorUtil {
}
