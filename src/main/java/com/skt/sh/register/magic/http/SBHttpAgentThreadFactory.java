/*
 * Stateless ThreadFactory shared through INSTANCE. The private constructor prevents other
 * instances, and SBHttpAgent.createThreadPoolThread creates every new pool thread.
 */
package com.skt.sh.register.magic.http;

import java.util.concurrent.ThreadFactory;

final class SBHttpAgentThreadFactory implements ThreadFactory {
    /** Singleton. */
    public static final SBHttpAgentThreadFactory INSTANCE = new SBHttpAgentThreadFactory();

    /** Constructor. */
    private SBHttpAgentThreadFactory() {
    }

    @Override
    public final Thread newThread(final Runnable runnableArg) {
        return SBHttpAgent.createThreadPoolThread(runnableArg);
    }
}
