/*
 * Creates threads in one of two ways chosen by mode. Mode 0 delegates to the default factory and
 * gives every thread the same fixed name. Mode 1 builds plain threads whose names carry an
 * incrementing counter.
 */
package threading;

import com.android.billingclient.api.a0_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory{

    public final int mode;
    /**
     * Holds either a ThreadFactory or an AtomicInteger depending on mode, and newThread casts it
     * back to the matching type.
     */
    public final Object state;
    public final String threadName;

    // Mode 1 keeps a thread counter; other modes wrap the default thread factory.
    public NamedThreadFactory(String threadName, int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.state = Executors.defaultThreadFactory();
            this.threadName = threadName;
        } else {
            this.threadName = threadName;
            this.state = new AtomicInteger(1);
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int threadNumber;
        String name;
        int i = mode;
        String threadName = this.threadName;
        Object state = this.state;
        switch(i) {
            case 0:
                Thread thread = ((ThreadFactory)state).newThread(new a0_2(runnable));
                thread.setName(threadName);
                return thread;
            default:
                // The counter starts at 1, so the first thread for name x is called AdWorker(x) #1
                // and the next AdWorker(x) #2.
                threadNumber = ((AtomicInteger)state).getAndIncrement();
                // The extra 23 characters cover AdWorker( at 9, ) # at 3, and an int of up to 11
                // characters including its sign.
                StringBuilder sb = new StringBuilder(threadName.length() + 23);
                sb.append("AdWorker(");
                sb.append(threadName);
                sb.append(") #");
                sb.append(threadNumber);
                name = sb.toString();
                return new Thread(runnable, name);
        }
    }
}
