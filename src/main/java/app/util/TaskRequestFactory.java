package app.util;

import e.b0.a0;
import e.b0.d_2;
import e.b0.f_2;
import e.b0.m_2;
import e.b0.r_2;
import e.b0.w;

public class TaskRequestFactory {
    /**
     * A fresh request is built on every call, so none is shared.
     */
    public static w buildWorkRequest() {
        a0 request = new a0();
        request.a(300L).d(0).b(new m_2(2)).b(new r_2()).b(new d_2()).b(new f_2()).b(new m_2(1));
        return request;
    }
}
