package com.ralvevex.app10152.fragment.account.editprofile
