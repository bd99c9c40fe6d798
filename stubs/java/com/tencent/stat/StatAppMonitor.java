// Stand-in for Tencent MTA's StatAppMonitor: the measurements of one call to a monitored interface.
package com.tencent.stat;

/**
 * Takes no request or response sizes, unlike the MTA class, which records both.
 */
public class StatAppMonitor {
    private final String interfaceName;
    private long millisecondsConsume;
    private int returnCode, sampling = 1, resultType;

    public StatAppMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
        this.millisecondsConsume = millisecondsConsume;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    /** 0 success, 1 failure, 2 logic failure. */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    @Override
    public String toString() {
        return interfaceName + " ms=" + millisecondsConsume + " code=" + returnCode + " sampling=" + sampling + " result=" + resultType;
    }
}
