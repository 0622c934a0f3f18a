package app.model.account;

/**
 * The user's account after a purchase: the flash-chat invitations left.
 */
public class DiamondAccount {
    private int restNum;

    public int getRestNum() {
        return restNum;
    }
}
