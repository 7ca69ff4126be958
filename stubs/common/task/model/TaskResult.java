package common.task.model;

import java.util.Arrays;

/**
 * Stand-in for the task library's result (outside code): the values one task hands the next, in
 * slots. The array that the getters return is the one the tasks write into.
 */
public class TaskResult {
    private static final int MIN_SLOTS = 4;
    private Object[] values = new Object[MIN_SLOTS];
    private int size;

    private void fit(int n) {
        if (values.length < n) values = Arrays.copyOf(values, Math.max(n, values.length * 2));
    }

    public TaskResult addValue(Object value) {
        fit(size + 1);
        values[size++] = value;
        return this;
    }

    public TaskResult addParam(Object value) {
        return addValue(value);
    }

    public TaskResult setArgs(Object... args) {
        values = Arrays.copyOf(args, Math.max(args.length, MIN_SLOTS));
        size = args.length;
        return this;
    }

    public TaskResult setValue(Object... value) {
        return setArgs(value);
    }

    /** The first slot: the city a lookup found (null for none). */
    public void setCity(Object city) {
        values[0] = city;
        size = Math.max(size, 1);
    }

    public Object[] getValues() { return values; }
    public Object[] getResults() { return values; }
    public Object[] getParams() { return values; }
    public Object[] getArgs() { return values; }
}
