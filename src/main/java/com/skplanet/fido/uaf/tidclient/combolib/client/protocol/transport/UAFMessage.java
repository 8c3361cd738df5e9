/*
 * Carries a UAF protocol message as a string alongside untyped additional data, in a mutable bean
 * whose setters replace each field without checks.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport;

public class UAFMessage {
    /**
     * Untyped, so readers must cast to whatever type the producer stored.
     */
    private Object additionalData;

    private String uafProtocolMessage;

    public Object getAdditionalData() {
        return additionalData;
    }

    public String getUafProtocolMessage() {
        return uafProtocolMessage;
    }

    public void setAdditionalData(Object additionalData) {
        this.additionalData = additionalData;
    }

    public void setUafProtocolMessage(String uafProtocolMessage) {
        this.uafProtocolMessage = uafProtocolMessage;
    }
}
