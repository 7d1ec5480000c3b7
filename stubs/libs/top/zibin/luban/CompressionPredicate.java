// Stand-in for Luban's CompressionPredicate (top.zibin.luban), a library no registry here serves:
// tells whether the file at a path is to be compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
