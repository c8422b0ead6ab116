package may.will.lib.ad

/**
 * ad network
 */
enum class AdNetwork {

    /**
     * admob
     */
    ADMOB,

    /**
     * app lovin
     */
    APPLOVIN,

    /**
     * facebook audience network
     */
    FACEBOOK,

}
