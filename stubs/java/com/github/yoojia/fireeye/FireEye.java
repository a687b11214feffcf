/*
 * Stand-in for the FireEye form validation library (not served by any registry). It checks each
 * added field against its patterns in order; a failing field gets an error with the pattern's
 * message, and the Result reports whether all passed.
 */
package com.github.yoojia.fireeye;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireEye {
    private final Context context;
    private final List<TextView> fields = new ArrayList<TextView>();
    private final List<List<Pattern>> patterns = new ArrayList<List<Pattern>>();

    public FireEye(Context context) {
        this.context = context;
    }

    public FireEye add(TextView field, StaticPattern... checks) {
        return addChecks(field, checks);
    }

    public FireEye add(TextView field, ValuePattern... checks) {
        return addChecks(field, checks);
    }

    private FireEye addChecks(TextView field, Pattern[] checks) {
        int index = fields.indexOf(field);
        if (index < 0) {
            fields.add(field);
            patterns.add(new ArrayList<Pattern>());
            index = fields.size() - 1;
        }
        patterns.get(index).addAll(Arrays.asList(checks));
        return this;
    }

    /**
     * Stops at the first field that fails.
     */
    public Result test() {
        return test(false);
    }

    /**
     * @param testAll true marks every failing field, false stops at the first one
     */
    public Result test(boolean testAll) {
        boolean passed = true;
        for (int i = 0; i < fields.size(); i++) {
            TextView field = fields.get(i);
            String value = field.getText().toString();
            field.setError(null);
            for (Pattern pattern : patterns.get(i)) {
                if (!pattern.accepts(value)) {
                    field.setError(pattern.message(context));
                    passed = false;
                    break;
                }
            }
            if (!passed && !testAll) break;
        }
        return new Result(passed);
    }
}
