// Stand-in for Luban's CompressionPredicate (not served by Maven Central).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
