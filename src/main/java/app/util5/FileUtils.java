/*
 * Measures and deletes file trees without recursion, walking them with an explicit Stack so that
 * deep directory nesting does not grow the call stack. The String overloads wrap the path in a
 * File and pass it to the File versions.
 */
package app.util5;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

public abstract class FileUtils {

    /**
     * Recursively deletes the file or directory at {@code path}.
     */
    public static boolean deleteRecursive(String path) {
        // Returns false for a null path or one that does not exist, so the File overload runs only
        // for existing entries.
        if(path==null)return false;
        File file = new File(path);
        if (file.exists() && deleteRecursive(file)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null path throws NullPointerException from the File constructor before the null check in
     * the File overload can run.
     */
    public static final long getSize(String path) {
        return getSize(new File(path));
    }

    /**
     * Adds up length() for the file and for every entry beneath it, and a directory's own length
     * counts as well. Returns 0 for null or missing input.
     */
    public static final long getSize(File file) {
        if(file==null || !file.exists())return 0;
        long result = 0L;
        Stack<File> stack = new Stack<>();
        stack.push(file);
        while (!stack.isEmpty()) {
            File temp = stack.pop();
            result += temp.length();
            if (temp.isDirectory()) {
                System.out.println(temp.length());
                File[] files = temp.listFiles();
                // listFiles returns null for an unreadable directory, so such a directory adds
                // only its own length.
                if(files == null || files.length <= 0){
                    continue;
                }
                for (File f : files) {
                    stack.push(f);
                }
            }
        }
        return result;
    }

    /**
     * Deletes depth-first. Files are deleted as soon as they are popped. A directory is expanded
     * once, then deleted when it is reached again after its children. Returns true for any
     * existing input, whatever the individual delete calls returned.
     */
    public static boolean deleteRecursive(File file) {
        if(file==null || !file.exists())return false;
        Stack<File> stack = new Stack<>();
        Set<File> expanded = new HashSet<>();
        stack.push(file);
        while (!stack.isEmpty()) {
            // peek, not pop, keeps a directory on the stack until its children have been handled,
            // so it is deleted once it lists as empty or its children have been visited.
            File temp = stack.peek();
            if (temp.isDirectory()) {
                File[] files = temp.listFiles();
                // expanded.add fails on the second visit, which means the children have already
                // been handled. Example: for directory a holding file b, a is visited and b
                // pushed, b is deleted, then a is visited again, add fails, and a is deleted.
                if(files == null || files.length <= 0 || !expanded.add(temp)){
                    stack.pop().delete();
                    continue;
                }
                for (File f : files) {
                    stack.push(f);
                }
            }else{
                stack.pop().delete();
            }
        }
        return true;
    }

}
