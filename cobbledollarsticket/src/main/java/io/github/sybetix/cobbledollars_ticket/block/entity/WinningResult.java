/*
 * Lists each spin outcome with its payout on a normal and on a premium machine, plus a lowercase
 * key; getPrize picks the column from the machine's isPremium flag.
 */
package io.github.sybetix.cobbledollars_ticket.block.entity;

public enum WinningResult {
    // 通常マシン・プレミアムマシンそれぞれの払い出し額
    JACKPOT(120000, 1500000, "jackpot"),
    BIG_WIN(25000, 200000, "big_win"),
    SMALL_WIN(6000, 50000, "small_win"),
    CHERRY_MATCH(1000, 10000, "cherry_match"),
    MISS(0, 0, "miss");

    private final int normalPrize;
    private final int premiumPrize;
    /**
     * Lowercase key, distinct from name(), which is what the block entity saves to NBT.
     */
    private final String name;

    WinningResult(int normalPrize, int premiumPrize, String name) {
        this.normalPrize = normalPrize;
        this.premiumPrize = premiumPrize;
        this.name = name;
    }

    // マシンの種類に応じた払い出し額を返すメソッド
    public int getPrize(boolean isPremium) {
        return isPremium ? this.premiumPrize : this.normalPrize;
    }

    public String getName() {
        return name;
    }
}
