package crash;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a stack trace into lines "class.method(file:line)" for an error record.
 */
public final class StackTraceMapper {
    public List<String> map(StackTraceElement[] stackTrace) {
        List<String> lines = new ArrayList<>();
        for (StackTraceElement element : stackTrace) {
            // StackTraceElement.toString gives the class.method(file:line) form; an empty trace
            // gives an empty list.
            lines.add(element.toString());
        }
        return lines;
    }
}
