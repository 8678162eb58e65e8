/*
 * Holds one serial port's settings as plain get and set pairs, each stored as given with no range
 * check. The integer settings take gnu.io SerialPort constants and keep the defaults below until
 * they are set.
 */
package mx.com.dorlavio.jamcomponents.jamcomm;

import gnu.io.SerialPort;

/**
 * Serial port settings read by JAMComm; values are gnu.io SerialPort constants. Defaults to
 * 9600 baud, 8 data bits, no parity, 1 stop bit, no flow control.
 */
public class SerialParameters {

    /**
     * Null until setPortName is called; no default port is chosen.
     */
    private String portName = null ;
    /**
     * Bits per second, stored as given.
     */
    private int baudRate = 9600 ;
    /**
     * Inbound and outbound flow control are kept as separate values, because gnu.io has separate
     * flags for each direction.
     */
    private int flowControlIn = SerialPort.FLOWCONTROL_NONE ;
    private int flowControlOut = SerialPort.FLOWCONTROL_NONE ;
    private int databits = SerialPort.DATABITS_8 ;
    private int stopbits = SerialPort.STOPBITS_1 ;
    private int parity = SerialPort.PARITY_NONE ;

    /**
     * Any name is accepted; it is not checked against the ports that exist.
     */
    public void setPortName(String argPortName) {
        this.portName = argPortName ;
    }

    public String getPortName() {
        return this.portName ;
    }

    public void setBaudRate(int argBaudRate) {
        this.baudRate = argBaudRate ;
    }

    public int getBaudRate() {
        return this.baudRate ;
    }

    public void setFlowControlIn(int argFlowControlIn) {
        this.flowControlIn = argFlowControlIn ;
    }

    public int getFlowControlIn() {
        return this.flowControlIn ;
    }

    public void setFlowControlOut(int argFlowControlOut) {
        this.flowControlOut = argFlowControlOut ;
    }

    public int getFlowControlOut() {
        return this.flowControlOut ;
    }

    public void setDatabits(int argDatabits) {
        this.databits = argDatabits ;
    }

    public int getDatabits() {
        return this.databits ;
    }

    public void setStopbits(int argStopbits) {
        this.stopbits = argStopbits ;
    }

    public int getStopbits() {
        return this.stopbits ;
    }

    public void setParity(int argParity) {
        this.parity = argParity ;
    }

    public int getParity() {
        return this.parity ;
    }
}
