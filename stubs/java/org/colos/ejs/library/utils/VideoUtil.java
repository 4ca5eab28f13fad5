// Stand-in for the EJS library's VideoUtil: the video tool is not loaded here.
package org.colos.ejs.library.utils;

public class VideoUtil {
}
