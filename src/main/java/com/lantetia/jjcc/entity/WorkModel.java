/*
 * Holds one arithmetic question: two or three integer operands, operator codes between them, a
 * closing symbol, and a result string with a flag saying whether to show it. The list adapters
 * read these fields to build the text, turning operator codes 1 to 4 into +, -, × and ÷. They
 * check threeNum against -1 to decide whether there is a third operand.
 */
package com.lantetia.jjcc.entity;

public class WorkModel {

    /**
     * 第一个操作数
     */
    private int oneNum;
    /**
     * 第一个操作运算符
     */
    private int oneType;
    /**
     * 第二个操作数
     */
    private int twoNum;
    /**
     * 第二个操作运算符
     */
    private int twoType = -1;
    /**
     * 第三个操作数
     */
    private int threeNum = -1;
    /**
     * 是否显示结果
     */
    private boolean isShowResult = false;
    /**
     * 结果
     */
    private String result;

    /**
     * Appended after the last operand and before the answer parentheses, so by default rows read
     * like "3+4=( )".
     */
    private String symbol = "=";

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * When false, the adapters leave the answer slot blank and ignore result.
     */
    public boolean isShowResult() {
        return isShowResult;
    }

    public void setShowResult(boolean showResult) {
        isShowResult = showResult;
    }

    public int getOneNum() {
        return oneNum;
    }

    public void setOneNum(int oneNum) {
        this.oneNum = oneNum;
    }

    public int getOneType() {
        return oneType;
    }

    public void setOneType(int oneType) {
        this.oneType = oneType;
    }

    public int getTwoNum() {
        return twoNum;
    }

    public void setTwoNum(int twoNum) {
        this.twoNum = twoNum;
    }

    public int getTwoType() {
        return twoType;
    }

    public void setTwoType(int twoType) {
        this.twoType = twoType;
    }

    /**
     * The default -1 marks a two-operand question, which the adapters test before adding the
     * second operator and third operand.
     */
    public int getThreeNum() {
        return threeNum;
    }

    public void setThreeNum(int threeNum) {
        this.threeNum = threeNum;
    }

    /**
     * Shown as text, not computed here, so it must be set before the flag is turned on.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
