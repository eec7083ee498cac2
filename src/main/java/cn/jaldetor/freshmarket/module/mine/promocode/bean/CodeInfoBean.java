/*
 * Holds the response of the code endpoint: a promo code and a personal code, each a CodeBean, read
 * and written through plain getters and setters.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.bean;

public class CodeInfoBean {

    private  CodeBean promoCode;
    private  CodeBean personalCode;

    public CodeBean getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(CodeBean promoCode) {
        this.promoCode = promoCode;
    }

    public CodeBean getPersonalCode() {
        return personalCode;
    }

    public void setPersonalCode(CodeBean personalCode) {
        this.personalCode = personalCode;
    }
}
