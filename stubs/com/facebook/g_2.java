package com.facebook;

/** Stand-in for Facebook's result callback (shrunk name g_2): success, cancel, error. */
public interface g_2<T> {
    void a(T result);

    void a();

    void a(i_2 error);
}
