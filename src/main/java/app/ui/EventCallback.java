/*
 * Single-method callback that receives an event of any type, declared non-null.
 */
package app.ui;

import org.jetbrains.annotations.NotNull;

public interface EventCallback {
        void accept(@NotNull final Object event);
}
