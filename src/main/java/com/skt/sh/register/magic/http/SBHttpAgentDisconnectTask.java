/*
 * Runnable wrapper that calls disConnectTask on the SBHttpAgent given at construction, so that the
 * disconnect can be handed to an executor or thread.
 */
package com.skt.sh.register.magic.http;

final class SBHttpAgentDisconnectTask implements Runnable {
    private final SBHttpAgent agent;

    /**
     * Constructor.
     */
    public SBHttpAgentDisconnectTask(final SBHttpAgent agentArg) {
        agent = agentArg;
    }

    @Override
    public final void run() {
        agent.disConnectTask();
    }
}
